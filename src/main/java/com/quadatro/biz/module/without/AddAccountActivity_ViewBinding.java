/*
 * Connects an AddAccountActivity to its inflated layout. The constructor looks up fourteen views
 * under the given source view by resource id and stores them in the activity's fields. Five of
 * them (the demo link, the certificate image, both check boxes and the submit button) have their
 * clicks routed to the activity's single onViewClicked method. Those five are also kept here so
 * that unbind can detach their listeners and null every field, after which the binding cannot be
 * used again.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * T lets the same binding serve AddAccountActivity or a subclass, since it only touches the fields
 * and the click method that the subclass inherits.
 */
public class AddAccountActivity_ViewBinding<T extends AddAccountActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value is what unbind checks to reject a second
     * call.
     */
    protected T target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; the other nine views get
     * no listener and so need no such reference.
     */
    private View lookDemoView;
    private View addCertifyView;
    private View companyCheckBoxView;
    private View personalCheckBoxView;
    private View submitView;

    @UiThread
    public AddAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException if the id is missing from source, and
        // the description string names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.add_account_look_demo, "field 'addAccountLookDemo' and method 'onViewClicked'");
        // castView then checks that the found view is a TextView, so a layout using another widget
        // type fails at bind time rather than later.
        target.addAccountLookDemo = Utils.castView(view, R.id.add_account_look_demo, "field 'addAccountLookDemo'", TextView.class);
        lookDemoView = view;
        // Each clickable view gets its own debouncing listener, which drops rapid repeat clicks;
        // all five call the same onViewClicked, so the activity must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_account_add_certify, "field 'addAccountAddCertify' and method 'onViewClicked'");
        target.addAccountAddCertify = Utils.castView(view, R.id.add_account_add_certify, "field 'addAccountAddCertify'", ImageView.class);
        addCertifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switch, like the two layouts and six edit fields below, is only looked up and cast
        // to its type; it gets no click listener and so no saved View reference.
        target.addAccountSwitch = Utils.findRequiredViewAsType(source, R.id.add_account_switch, "field 'addAccountSwitch'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.add_account_company_checkBox, "field 'addAccountCompanyCheckBox' and method 'onViewClicked'");
        target.addAccountCompanyCheckBox = Utils.castView(view, R.id.add_account_company_checkBox, "field 'addAccountCompanyCheckBox'", CheckBox.class);
        companyCheckBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_account_personal_checkBox, "field 'addAccountPersonalCheckBox' and method 'onViewClicked'");
        target.addAccountPersonalCheckBox = Utils.castView(view, R.id.add_account_personal_checkBox, "field 'addAccountPersonalCheckBox'", CheckBox.class);
        personalCheckBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_account_submit_btu, "field 'addAccountSubmitBtu' and method 'onViewClicked'");
        target.addAccountSubmitBtu = Utils.castView(view, R.id.add_account_submit_btu, "field 'addAccountSubmitBtu'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.addAccountCompanyLayout = Utils.findRequiredViewAsType(source, R.id.add_account_company_layout, "field 'addAccountCompanyLayout'", LinearLayout.class);
        target.addAccountPersonalLayout = Utils.findRequiredViewAsType(source, R.id.add_account_personal_layout, "field 'addAccountPersonalLayout'", LinearLayout.class);
        target.addAccountCompanyNameEdit = Utils.findRequiredViewAsType(source, R.id.add_account_company_name_edit, "field 'addAccountCompanyNameEdit'", EditText.class);
        target.addAccountCompanyAccountEdit = Utils.findRequiredViewAsType(source, R.id.add_account_company_account_edit, "field 'addAccountCompanyAccountEdit'", EditText.class);
        target.addAccountCompanyBankEdit = Utils.findRequiredViewAsType(source, R.id.add_account_company_bank_edit, "field 'addAccountCompanyBankEdit'", EditText.class);
        target.addAccountPersonalNameEdit = Utils.findRequiredViewAsType(source, R.id.add_account_personal_name_edit, "field 'addAccountPersonalNameEdit'", EditText.class);
        target.addAccountPersonalAccountEdit = Utils.findRequiredViewAsType(source, R.id.add_account_personal_account_edit, "field 'addAccountPersonalAccountEdit'", EditText.class);
        target.addAccountPersonalBankEdit = Utils.findRequiredViewAsType(source, R.id.add_account_personal_bank_edit, "field 'addAccountPersonalBankEdit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field once into a local lets the null check and the clearing below work on
        // the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the activity's view fields lets the views be released even while the activity
        // object itself lives on.
        target.addAccountLookDemo = null;
        target.addAccountAddCertify = null;
        target.addAccountSwitch = null;
        target.addAccountCompanyCheckBox = null;
        target.addAccountPersonalCheckBox = null;
        target.addAccountSubmitBtu = null;
        target.addAccountCompanyLayout = null;
        target.addAccountPersonalLayout = null;
        target.addAccountCompanyNameEdit = null;
        target.addAccountCompanyAccountEdit = null;
        target.addAccountCompanyBankEdit = null;
        target.addAccountPersonalNameEdit = null;
        target.addAccountPersonalAccountEdit = null;
        target.addAccountPersonalBankEdit = null;

        // Listeners are removed before the view references are dropped, because each anonymous
        // listener captures target and would keep the activity reachable from the view.
        lookDemoView.setOnClickListener(null);
        lookDemoView = null;
        addCertifyView.setOnClickListener(null);
        addCertifyView = null;
        companyCheckBoxView.setOnClickListener(null);
        companyCheckBoxView = null;
        personalCheckBoxView.setOnClickListener(null);
        personalCheckBoxView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // Clearing target last makes any further unbind call hit the exception above.
        this.target = null;
    }
}
