package com.quadatro.biz.module.user;

import com.quadatro.biz.module.order.WebInfoActivity;

/**
 * Shows an activity banner's page: the "target_url" extra under the "title" extra. The same job as
 * WebInfoActivity, whose layout and view binding it uses.
 */
public class LeaseBannerInfoActivity extends WebInfoActivity {
}
