// Stand-in for lcodecore TwinklingRefreshLayout's IHeaderView: the view shown while refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();
}
