/*
 * Shows a store's QR code and store name in a centred dialog, with a logo drawn in the middle of
 * the code when one can be loaded. newInstance puts the code text, the name and the logo URL into
 * the arguments bundle, and every later step reads them back from there. When the logo URL is
 * blank, onCreateView draws the code at once with the packaged drawable. Otherwise it starts
 * logoLoader on an IO thread, and qrCodeObserver draws the code on the main thread once the
 * download ends or fails. onDestroyView cancels that subscription before it unbinds the views, and
 * the close button is passed on to the listener set through setClickListener.
 */
package com.quadatro.biz.module.main.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.R;
import com.quadatro.biz.util.StringUtil;
import com.jude.utils.JUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreQrCodeDialog extends DialogFragment {
    @BindView(R.id.iv_store_code)
    ImageView ivStoreCode;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    /**
     * Receives the close-button click; it has to be set before the button can be tapped, because
     * onViewClicked calls it directly.
     */
    private View.OnClickListener clickListener;
    /**
     * Kept so onDestroyView can cancel a logo download that is still running; it stays null when
     * the blank-logo path is taken, and onDestroyView resets it to null.
     */
    private Subscription logoSubscription;
    private Unbinder unbinder;

    /**
     * Its callbacks run on the main thread because of the observeOn in onCreateView, so they can
     * set ivStoreCode directly.
     */
    Observer<Bitmap> qrCodeObserver = new Observer() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // If the download fails, the code is still shown at the same 200 by 200 size from
            // JUtils.dip2px, only with a null centre logo.
            Bitmap qrBitmap = CodeUtils.createImage(getArguments().getString("code"), JUtils.dip2px(200.0F), JUtils.dip2px(200.0F), null);
            ivStoreCode.setImageBitmap(qrBitmap);
        }

        @Override
        public void onNext(Object o) {
            showQrCode((Bitmap) o);
        }

        // Encodes the bundled code text with the downloaded bitmap as the centre logo;
        // BitmapFactory.decodeStream returns null for data it cannot decode, and that null reaches
        // createImage as the logo.
        public void showQrCode(Bitmap bitmap1) {
            Bitmap qrBitmap = CodeUtils.createImage(getArguments().getString("code"), JUtils.dip2px(200.0F), JUtils.dip2px(200.0F), bitmap1);
            ivStoreCode.setImageBitmap(qrBitmap);
        }
    };

    // Downloads the store logo to place in the middle of the QR code
    Observable<Bitmap> logoLoader = Observable.create(subscriber -> {
        // Runs on the IO scheduler, so nothing in this body touches a view.
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            // The URL comes straight from the bundled logo string, so a malformed URL or a failed
            // connection is reported through subscriber.onError like any other exception.
            URL url = new URL(getArguments().getString("logo"));
            conn = (HttpURLConnection) url.openConnection();
            inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            // Disconnecting and closing in finally releases the connection whether decoding
            // succeeded or threw.
            if (conn != null) {
                conn.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        subscriber.onNext(bitmap);
    });

    /**
     * The values go into the arguments bundle instead of fields, so they survive when the system
     * recreates the fragment.
     */
    public static StoreQrCodeDialog newInstance(String qrcode, String name, String logo) {
        StoreQrCodeDialog storeQrCodeDialog = new StoreQrCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("code", qrcode);
        bundle.putString("name", name);
        bundle.putString("logo", logo);
        storeQrCodeDialog.setArguments(bundle);
        return storeQrCodeDialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated and attached;
        // ColorDrawable(0) makes the window background fully transparent, so only the layout's own
        // background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A touch outside the dialog does not dismiss it, but onStart still leaves it cancelable
        // with the back key.
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(R.layout.dialog_store_qrcode_layout, container, false);
        unbinder = ButterKnife.bind(this, root);
        tvStoreName.setText(getArguments().getString("name"));
        // With a blank logo URL, the packaged logo is decoded at its native pixel size and the
        // code is drawn at once, so no subscription is created.
        if (StringUtil.isBlank(getArguments().getString("logo"))) {
            Bitmap bitmap = this.decodeResourceUnscaled(getContext(), R.drawable.logo);
            Bitmap qrBitmap = CodeUtils.createImage(getArguments().getString("code"), JUtils.dip2px(200.0F), JUtils.dip2px(200.0F), bitmap);
            ivStoreCode.setImageBitmap(qrBitmap);
        } else {
            // The download runs on Schedulers.io() and its result is delivered on the main thread;
            // the subscription is kept so it can be cancelled in onDestroyView.
            logoSubscription = logoLoader
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(qrCodeObserver);
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The width is 72% of the screen width, truncated to an int, so a 1080 px wide screen
        // gives 777 px; the height wraps the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first keeps a late download from reaching qrCodeObserver after unbind has set
        // ivStoreCode to null.
        if (logoSubscription != null) {
            logoSubscription.unsubscribe();
            logoSubscription = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @OnClick({R.id.btn_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_close) clickListener.onClick(view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Decodes a drawable at its own pixel size. Opening the raw resource fills value.density with
     * the density of the resource file that was chosen, and the stream is closed right away. With
     * inTargetDensity set to that density and inScaled false, BitmapFactory does not scale the
     * image to the screen density.
     */
    public static Bitmap decodeResourceUnscaled(Context context, int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        final TypedValue value = new TypedValue();

        InputStream rawStream = context.getResources().openRawResource(resId, value);
        try {
            rawStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        options.inTargetDensity = value.density;
        options.inScaled = false;

        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
