/*
 * Debug screen for picking A/B test codes. In local mode a comma-separated code list is kept in
 * AbTestStore and edited three ways: per-group switches built from ABTestDataEnum groups, a typed
 * code toggled by the use button, or close_all_text. Each write is followed by
 * AbTestHelper.refreshOnlineCodes and a redraw of the summary text. With local mode off, the
 * summary lists online codes with their counts instead. A radio group swaps between the test panel
 * and a remote-codes panel.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsato.statistics.Analytics;
import com.meitu.library.a.j;
import com.meitu.library.h.c.b_2;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.widget.ToastHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.abtest.OnlineAbCode;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import settings.abtest.store.AbTestStore;

import java.util.List;

public class TestActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    /**
     * Summary text, written by refreshNowUseText in local mode or by showOnlineCodes otherwise.
     */
    private TextView nowUseText;
    private EditText abCodeInput;
    private SwitchCompat localSwitch;
    /**
     * Container holding the group headers and switches; it is emptied and refilled on every
     * buildGroupSwitches call and is visible only in local mode.
     */
    private LinearLayout abTypeLayout;
    Button useAbButton;

    /**
     * Builds one clickable header and one vertical list of switches per enum group. Each switch's
     * id is its code and its label ends in "-code", which onCheckedChanged parses back by
     * splitting on "-" and taking the last piece.
     */
    private void buildGroupSwitches() {
        String checkCodes = getAbCodes(true);
        abTypeLayout.removeAllViews();
        List<List<ABTestDataEnum>> groups = ABTestDataEnum.divide2Groups();
        for (final List<ABTestDataEnum> group : groups) {
            TextView t = new TextView(this);
            t.setText(group.get(0).getGroupName() + "-> 点击关闭该测试" );
            t.setPadding(b_2.b(10), b_2.b(10), b_2.b(10), b_2.b(10));
            abTypeLayout.addView(t);
            final LinearLayout l = new LinearLayout(this);
            l.setPadding(b_2.b(10), 0, 0, 0);
            l.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            l.setLayoutParams(layoutParams1);
            abTypeLayout.addView(l);
            for (ABTestDataEnum abTestDataEnum : group) {
                SwitchCompat switchCompat1 = new SwitchCompat(this);
                switchCompat1.setText(abTestDataEnum.getName() + "-" + abTestDataEnum.getCode());
                switchCompat1.setPadding(b_2.b(20), b_2.b(10), b_2.b(10), b_2.b(10));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switchCompat1.setLayoutParams(layoutParams);
                switchCompat1.setId(abTestDataEnum.getCode());
                l.addView(switchCompat1);
                // The saved state is restored before the listener is attached, so pre-checking a
                // switch does not write the store again. The match is a substring test on the
                // stored comma list.
                if (checkCodes.contains("" + abTestDataEnum.getCode())) {
                    switchCompat1.setChecked(true);
                }
                switchCompat1.setOnCheckedChangeListener(this);
            }
            // Tapping a header unchecks every checked switch in its group. Each uncheck fires
            // onCheckedChanged, which removes that code from the store.
            t.setOnClickListener((View view) ->{
                for (int i=0; i<l.getChildCount(); i++){
                    SwitchCompat s= (SwitchCompat) l.getChildAt(i);
                    if (s.isChecked()){
                        s.setChecked(false);
                    }
                }
            });
        }
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        if (!TextUtils.isEmpty(Analytics.getGid())) {
            TextView textView = (TextView) findViewById(R.id.tv_gid);
            textView.setText(Analytics.getGid());
        }
        nowUseText = (TextView) findViewById(R.id.tv_now_use);
        abCodeInput = (EditText) findViewById(R.id.edit_input_abcode);
        useAbButton = (Button) findViewById(R.id.btn_use_ab);
        // Local mode decides the first content: the input box plus the local summary, or the
        // online summary alone.
        boolean isLocalAb = AbTestStore.isLocalAbEnabled(this);
        if (isLocalAb) {
            abCodeInput.setVisibility(View.VISIBLE);
            refreshNowUseText();
        } else {
            abCodeInput.setVisibility(View.GONE);
            showOnlineCodes();
        }
        abTypeLayout = (LinearLayout) findViewById(R.id.ll_ab_type);
        localSwitch = (SwitchCompat) findViewById(R.id.switch_local);
        // The state is set before the listener is attached, so restoring the saved mode does not
        // call setLocalAbEnabled again.
        localSwitch.setChecked(isLocalAb);
        localSwitch.setOnCheckedChangeListener(this);
        abTypeLayout.setVisibility(isLocalAb ? View.VISIBLE : View.GONE);
        // buildGroupSwitches needs abTypeLayout, which is looked up just above, so this call must
        // stay after that lookup.
        if (isLocalAb) {
            buildGroupSwitches();
            setCloseButtonVisible(true);
        }


        TextView remoteText = (TextView) findViewById(R.id.tv_remote_ab_codes);
        String codes = AbCodeFormatter.format(getAbCodes(false));
        remoteText.setText(codes);

        ((RadioGroup) findViewById(R.id.rg_test)).setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            // Only one of sv_test and sv_remote is visible: sv_test when rb_test_now is checked,
            // otherwise sv_remote. On Lollipop and later, a Slide transition is started on the
            // group's parent before each visibility change so that the change animates.
            View scrollView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (checkedId == R.id.rb_test_now) {
                    TransitionManager.beginDelayedTransition((ViewGroup) group.getParent(), new Slide(Gravity.LEFT));
                } else {
                    TransitionManager.beginDelayedTransition((ViewGroup) group.getParent(), new Slide(Gravity.LEFT));
                }
            }
            scrollView = findViewById(R.id.sv_test);
            scrollView.setVisibility(checkedId == R.id.rb_test_now ? View.VISIBLE : View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (checkedId == R.id.rb_test_now) {
                    TransitionManager.beginDelayedTransition((ViewGroup) group.getParent(), new Slide(Gravity.RIGHT));
                } else {
                    TransitionManager.beginDelayedTransition((ViewGroup) group.getParent(), new Slide(Gravity.RIGHT));
                }
            }
            scrollView = findViewById(R.id.sv_remote);
            scrollView.setVisibility(checkedId == R.id.rb_test_now ? View.GONE : View.VISIBLE);
        });
        useAbButton.setOnClickListener((View view)->{
            try {
                String newSelected = abCodeInput.getText().toString();
                // The input must parse as an integer known to ABTestDataEnum. Non-numeric input
                // throws and lands in the catch below; an unknown code shows a toast and nothing
                // is saved.
                ABTestDataEnum ab = ABTestDataEnum.findAbTextByCode(Integer.valueOf(newSelected));
                if (ab == null) {
                    ToastHelper.show("该实验码尚未配置");
                    return;
                }
                String codeStr = getAbCodes(true);
                //已存在则移除，否则追加
                if (!codeStr.contains(newSelected)) {
                    codeStr = codeStr + (TextUtils.isEmpty(codeStr) ? "" : ",") + newSelected;
                } else {
                    codeStr = codeStr.replace(newSelected, "");
                    codeStr = codeStr.replaceAll(",,", ",");
                }
                // Comma cleanup after a toggle. With "3,7" stored, entering "7" leaves "3,", which
                // is trimmed here to "3". Entering "3" leaves ",7", which the next line trims to
                // "7". Entering "5" appends, giving "3,7,5".
                if (codeStr.endsWith(",")) {
                    codeStr = codeStr.substring(0, codeStr.length() - 1);
                }
                String newCodes = codeStr.startsWith(",") ? codeStr.substring(1) : codeStr;
                AbTestStore.saveLocalAbCodes(this, newCodes);
                // Every store write is followed by refreshOnlineCodes; then the switches and the
                // summary are redrawn from the new string.
                AbTestHelper.refreshOnlineCodes(this);
                buildGroupSwitches();
                refreshNowUseText();
            } catch (Exception e) {
                Debug.c(e);
            }
        });
        abCodeInput.addTextChangedListener(new AbCodeTextWatcher(this));
    }
    /**
     * Lists each stored code as its name and code on its own line. Entries that fail to parse, or
     * that have no enum match, are skipped silently, so "3,x,7" shows only 3 and 7.
     */
    private void refreshNowUseText() {
        String codes = getAbCodes(true);
        if (TextUtils.isEmpty(codes)) {
            nowUseText.setText(String.format("使用本地abcodes:%s", codes));
        } else {
            String[] codesArr = codes.split(",");
            StringBuilder newCodes = new StringBuilder();
            for (int i=0; i<codesArr.length; i++) {
                try {
                    ABTestDataEnum ab = ABTestDataEnum.findAbTextByCode(Integer.valueOf(codesArr[i]));
                    if (ab != null) {
                        newCodes.append("\n");
                        newCodes.append(ab.getName());
                        newCodes.append("-code:");
                        newCodes.append(ab.getCode());
                    }
                }catch (Exception ignore) {
                }
            }
            nowUseText.setText(String.format("使用本地abcodes:%s", newCodes.toString()));
        }
        // The close button appears only while the local list is non-empty (see
        // setCloseButtonVisible).
        setCloseButtonVisible(true);
    }
    /**
     * A null list from AbTestHelper leaves only the prefix. Codes that are missing from
     * ABTestDataEnum are left out of the listing.
     */
    private void showOnlineCodes() {
        StringBuilder onlineCodesMsg = new StringBuilder();
        List<OnlineAbCode> onlineAbCodes = AbTestHelper.getOnlineAbCodes(this);
        if (onlineAbCodes != null) {
            for (OnlineAbCode onlineAbCode : onlineAbCodes) {
                ABTestDataEnum ab = ABTestDataEnum.findAbTextByCode(onlineAbCode.code());
                if (ab != null) {
                    onlineCodesMsg.append("\n");
                    onlineCodesMsg.append(ab.getName());
                    onlineCodesMsg.append("-code：");
                    onlineCodesMsg.append(ab.getCode());
                    onlineCodesMsg.append("-count:");
                    onlineCodesMsg.append(onlineAbCode.count());
                }
            }
        }
        nowUseText.setText(String.format("使用线上abcodes:%s", onlineCodesMsg.toString()));
    }
    /**
     * true reads the locally saved list from AbTestStore. The false branch feeds the remote panel
     * in initViews.
     */
    private String getAbCodes(boolean local) {
        return local ? AbTestStore.getLocalAbCodes(this) : j.b(this);
    }

    /**
     * The close button is shown only when local is true and at least one local code is saved.
     */
    private void setCloseButtonVisible(boolean local) {
        Button closeButton = (Button) findViewById(R.id.btn_close_test);
        closeButton.setVisibility(local && !TextUtils.isEmpty(getAbCodes(true)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Saves an empty code list, so the rebuild leaves every switch unchecked and the close button
     * hides.
     */
    public void close_all_text(View view) {
        AbTestStore.saveLocalAbCodes(this,"");
        AbTestHelper.refreshOnlineCodes(this);
        buildGroupSwitches();
        refreshNowUseText();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The local-mode switch is told apart from the group switches by its id; each group
        // switch's id is its own code.
        if (compoundButton.getId() == R.id.switch_local) {
            abTypeLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
            // Persists the mode so that initViews restores it on the next launch.
            AbTestStore.setLocalAbEnabled(this,checked);
            setCloseButtonVisible(checked);
            if (checked) {
                buildGroupSwitches();
                refreshNowUseText();
                abCodeInput.setVisibility(View.VISIBLE);
            }else {
                showOnlineCodes();
                abCodeInput.setVisibility(View.GONE);
            }
        }else{
            // Switches act like radio buttons within a group. Unchecking a sibling re-enters this
            // method for it, which removes and saves its code before this code is read and
            // appended. For example, the label "Name-12" with "3" stored gives "3,12".
            if (checked){
                LinearLayout linearLayout= (LinearLayout) compoundButton.getParent();
                for (int i=0; i<linearLayout.getChildCount(); i++){
                    SwitchCompat s= (SwitchCompat) linearLayout.getChildAt(i);
                    if (s!= compoundButton && s.isChecked()){
                        s.setChecked(false);
                    }
                }
                String codeStr = getAbCodes(true);
                String[] ss= compoundButton.getText().toString().split("-");
                codeStr = codeStr + (TextUtils.isEmpty(codeStr) ? "" : ",") + ss[ss.length-1];
                AbTestStore.saveLocalAbCodes(this,codeStr);
                AbTestHelper.refreshOnlineCodes(this);

            }else{

                String codeStr = getAbCodes(true);
                String[] ss= compoundButton.getText().toString().split("-");
                // Removal example: taking "7" out of "3,7,5" gives "3,,5", which collapses to
                // "3,5". A code at either end leaves a stray comma, which the next steps trim.
                codeStr = codeStr.replace(ss[ss.length-1], "");
                codeStr = codeStr.replace(",,", ",");
                if (codeStr.endsWith(",")) {
                    codeStr = codeStr.substring(0, codeStr.length() - 1);
                }
                String newCodes = codeStr.startsWith(",") ? codeStr.substring(1) : codeStr;
                AbTestStore.saveLocalAbCodes(this,newCodes);
                AbTestHelper.refreshOnlineCodes(this);

            }
            // The summary is refreshed after both checking and unchecking a switch.
            refreshNowUseText();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, and it closes the screen.
        switch (v.getId()){
            case R.id.ibtn_left:{
               finish();
            }break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, which looks up every view by id.
        setContentView(R.layout.activity_abtest_setting);
        initViews();
    }
}
