// Stand-in for android-zxingLibrary's CaptureFragment: there is no camera. It shows the layout given
// by CodeUtils.setFragmentArgs (or a viewfinder) and reads the code from an image handed to it:
// analyze(Bitmap) from a caller or test, or on resume the image file named by the system property
// "biz.scan.image". The text goes to the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uuzuche.lib_zxing.view.ViewfinderView;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) return inflater.inflate(layoutId, container, false);
        return new ViewfinderView(inflater.getContext(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        String path = System.getProperty("biz.scan.image");
        if (path != null && !path.isEmpty()) analyze(CodeUtils.readBitmap(path));
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    /** Reads the code in bitmap as if the camera had seen it. */
    public void analyze(Bitmap bitmap) {
        String result = CodeUtils.decode(bitmap);
        if (analyzeCallback == null) return;
        if (result != null) {
            analyzeCallback.onAnalyzeSuccess(bitmap, result);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
