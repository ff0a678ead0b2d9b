/*
 * Runs the account-safety screen. On create it shows a progress dialog and queues
 * JC6AccountSafeInfoTask. On success it caches the AccountSafeInfo, fills the verification,
 * SMS-code and phone-number views, and lists devices through AccountSafetyAdapter. Tapping any
 * device row but the first opens a confirmation dialog, whose confirm button queues
 * JC6DelectSafeDeciceTask with that row's policy id and drops the row on success. The phone-number
 * row opens EncryptedNumberSettingActivity for a result, and the returned number is shown masked.
 * Both tasks share mProgressDialog through initProgressDialog and dialogDismiss.
 */
package com.tallelin.logincomponent.accountsafe.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.callback.ICallBack;
import com.jh.fragment.JHFragmentActivity;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.tallelin.logincomponent.accountsafe.dto.AccountSafeInfo;
import com.tallelin.logincomponent.accountsafe.dto.UsedEquipmentInfo;
import com.tallelin.logincomponent.accountsafe.task.JC6AccountSafeInfoTask;
import com.tallelin.logincomponent.accountsafe.task.JC6DelectSafeDeciceTask;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.pelmedor.commonlib.cpluslogincomponent.R;

import java.util.List;

/**
 * 账号安全
 */
public class AccountSafetyManagerActivity extends JHFragmentActivity implements View.OnClickListener {

    private JHTopTitle topview;
    private TextView verification_swtich_tv,msg_swtich_tv,phonenumber_tv,device_delect_tv, device_cancle_tv;
    private RelativeLayout secrecy_number_rl;
    private ImageView arrow_iv;
    private ListView accountmanager_lv;
    private ProgressDialog mProgressDialog;
    /**
     * Set when the delete dialog opens and read when its confirm button builds the delete task.
     */
    private String policyId;
    /**
     * The same list object handed to the adapter, so removing from it here and calling
     * notifyDataSetChanged updates the visible rows.
     */
    private List<UsedEquipmentInfo> commonlyUsedEquipmentList;
    private Dialog dialog;
    private AccountSafetyAdapter accountSafetyAdapter;
    /**
     * Last successful AccountSafeInfo; the delete dialog reads the selected entry's policy id from
     * it.
     */
    private AccountSafeInfo infoCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountsafetymanager_activity);
        initView();
    }

    private void initView(){
        topview= (JHTopTitle) findViewById(R.id.my_top);
        verification_swtich_tv= (TextView) findViewById(R.id.verification_swtich_tv);
        msg_swtich_tv= (TextView) findViewById(R.id.msg_swtich_tv);
        phonenumber_tv= (TextView) findViewById(R.id.phonenumber_tv);
        secrecy_number_rl= (RelativeLayout) findViewById(R.id.secrecy_number_rl);
        arrow_iv= (ImageView) findViewById(R.id.arrow_iv);
        accountmanager_lv= (ListView) findViewById(R.id.accountmanager_lv);
        IWidget iWidget = topview.getWidget(1);
        iWidget.setVisible(View.VISIBLE);
        iWidget.setOnDefaultClickListener(View.VISIBLE);
        initData();
        setOnClickLisnter();
    }

    //设置点击事件
    private void setOnClickLisnter(){
        verification_swtich_tv.setOnClickListener(this);
        msg_swtich_tv.setOnClickListener(this);
        secrecy_number_rl.setOnClickListener(this);
        arrow_iv.setOnClickListener(this);
    }

    private void initData(){
        // The progress dialog is shown before the task is queued and is dismissed in both the
        // success and fail callbacks.
        initProgressDialog(this);
        JC6AccountSafeInfoTask jc6AccountSafeInfoTask=new JC6AccountSafeInfoTask(new ICPlusLoginCallBack<AccountSafeInfo>() {
            @Override
            public void success(AccountSafeInfo result, boolean b) {
                dialogDismiss(AccountSafetyManagerActivity.this);
                if(infoCache!=null){
                    infoCache=null;
                }
                infoCache=result;
                setViewData(result);
                // Kept in a field so the delete callback can remove the deleted row from the list
                // the adapter displays.
                commonlyUsedEquipmentList = result.getCommonlyUsedEquipmentList();//需要删除，所以需要一个全局对象；
                setAdpter(commonlyUsedEquipmentList);
            }
            @Override
            public void fail(String errorMsg) {
                dialogDismiss(AccountSafetyManagerActivity.this);
            }
        });
        JHTaskExecutor.getInstance().addTask(jc6AccountSafeInfoTask);
    }

    //设置相应控件数据
    private void setViewData(AccountSafeInfo infoTemp){
        if(infoTemp!=null) {
            // Only the exact value "0" changes the verification text and only "1" changes the
            // SMS-code text; any other value leaves the text the layout set.
            if(!TextUtils.isEmpty(infoTemp.getCommonlyUsedEquipmentValidation())&&infoTemp.getCommonlyUsedEquipmentValidation().equals("0")){
                verification_swtich_tv.setText("未开启");
            }
            if(!TextUtils.isEmpty(infoTemp.getMessageAuthenticationCode())&&infoTemp.getMessageAuthenticationCode().equals("1")){
                msg_swtich_tv.setText("已开启");
            }
            if (!TextUtils.isEmpty(infoTemp.getEncryptedMobilePhoneNumber())) {
                // A number of six characters or fewer is ignored by hidePhoneNumber, so the view
                // keeps its previous text.
                hidePhoneNumber(infoTemp.getEncryptedMobilePhoneNumber());
            }else{
                phonenumber_tv.setText("");
            }
        }
    }
   //用星号替换部分手机号码；
    private void hidePhoneNumber(String picPhoneNo) {
        // Strings of six characters or fewer return early and leave phonenumber_tv unchanged.
        if(TextUtils.isEmpty(picPhoneNo)||picPhoneNo.length()<=6){
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < picPhoneNo.length(); i++) {
            char c = picPhoneNo.charAt(i);
            // Indices 3 to 8 are starred, so "12345678901" becomes "123******01", while a
            // seven-character "1234567" becomes "123****".
            if(i >= 3 && i <=8) {
                stringBuilder.append('*');
            } else {
                stringBuilder.append(c);
            }
        }
        phonenumber_tv.setText(stringBuilder.toString());
    }

    //设置adpter
    private void setAdpter(List<UsedEquipmentInfo> commonlyUsedEquipmentList){
        // A new adapter is built on every successful load, and the item-click listener is attached
        // again with it.
        accountSafetyAdapter = new AccountSafetyAdapter(commonlyUsedEquipmentList,this);
        accountmanager_lv.setAdapter(accountSafetyAdapter);
        setOnItemClick();
    }

    //设置列表点击事件
    private void  setOnItemClick(){
        accountmanager_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // changeData moves the local device to index 0, so the first row is refused with a
                // toast; the first row is refused even when no entry matched the local id.
                if(position==0){
                    Toast.makeText(AccountSafetyManagerActivity.this, "本机不能删除", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    showDelectDialog(position);
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //弹出删除对话框
    private void showDelectDialog(final int position){
        // The dialog's buttons are looked up from this freshly inflated view, so the device_*
        // fields always point at the current dialog.
        View inflate = View.inflate(this, R.layout.devices_delect_dialog, null);
        getView(inflate);
        dialog = new Dialog(this, R.style.CPlus_Theme_Transparent);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.show();
        // The row position is used directly as the index into the cached info's device list.
        policyId= infoCache.getCommonlyUsedEquipmentList().get(position).getPolicyId();
        device_delect_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除设备
                    AccountSafetyManagerActivity.this.initProgressDialog(AccountSafetyManagerActivity.this);
                    JC6DelectSafeDeciceTask jc6DelectSafeDeciceTask = new JC6DelectSafeDeciceTask(new ICallBack<String>() {
                        @Override
                        public void success(boolean isSuccess) {
                            if (isSuccess) {
                                // The row is removed from the shared list by the same position
                                // that was tapped, then the adapter is told to redraw.
                                commonlyUsedEquipmentList.remove(position);
                                accountSafetyAdapter.notifyDataSetChanged();
                                AccountSafetyManagerActivity.this.dialogDismiss(AccountSafetyManagerActivity.this);
                                // The confirmation dialog closes only on success; when isSuccess
                                // is false neither dialog is dismissed here.
                                if (dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void fail(String s) {
                            // On failure the confirmation dialog stays open so the user can retry
                            // or cancel.
                            AccountSafetyManagerActivity.this.dialogDismiss(AccountSafetyManagerActivity.this);
                            Toast.makeText(AccountSafetyManagerActivity.this.getApplicationContext(),"删除失败",Toast.LENGTH_SHORT).show();
                        }
                    }, policyId);
                    JHTaskExecutor.getInstance().addTask(jc6DelectSafeDeciceTask);
            }
        });

        device_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }
    private void getView(View inflate) {
        device_cancle_tv = (TextView) inflate.findViewById(R.id.device_cancle_tv);
        device_delect_tv = (TextView) inflate.findViewById(R.id.device_delect_tv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the request code used in onClick together with result code 10002; a
        // non-empty "safe_number" extra is shown masked.
        if(requestCode==10001&&resultCode==10002){
            if(data!=null&&!TextUtils.isEmpty(data.getStringExtra("safe_number"))){
                hidePhoneNumber(data.getStringExtra("safe_number"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Of the four views registered in setOnClickLisnter, only the phone-number row has a
        // branch here.
        if (id == R.id.secrecy_number_rl) {
            Intent intentTemp = new Intent();
            intentTemp.setClass(this,EncryptedNumberSettingActivity.class);
            intentTemp.setPackage(getPackageName());
            // The text passed on is what the view currently shows, which may already be masked.
            intentTemp.putExtra("encrypted_number", phonenumber_tv.getText().toString().trim());
            // title_type is "1" when no number is shown and "0" otherwise.
            if(TextUtils.isEmpty(phonenumber_tv.getText().toString().trim())){
                intentTemp.putExtra("title_type","1");
            }else{
                intentTemp.putExtra("title_type","0");
            }
            startActivityForResult(intentTemp, 10001);
        }
    }

    public  void initProgressDialog(Activity activity) {
        // The existing dialog is reused; the cancel listener clears the field so that the next
        // call creates a fresh dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(activity.getString(R.string.progress_account_safety));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressDialog = null;
                    }
                });
        // Show is skipped if the dialog is already visible or the activity is finishing, which
        // avoids showing a dialog on a window that is being torn down.
        if (!mProgressDialog.isShowing()) {
            if (activity != null && !activity.isFinishing()) {
                mProgressDialog.show();
            }
        }
    }

    public void dialogDismiss(Activity activity) {
        // When the activity is finishing, the dialog is neither dismissed nor cleared here;
        // otherwise the field is cleared so the next initProgressDialog builds a new dialog.
        if (mProgressDialog != null && activity != null
                && !activity.isFinishing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
