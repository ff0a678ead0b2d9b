/*
 * Covers the login component's account-safety screens against the local server: the trusted device
 * list and its delete, the security phone change with image and SMS codes, device validation,
 * activation and the attachment manager. Each test sets the device id to one of the test account's
 * trusted devices and saves the account, iwcode and user id the screens read. Codes the server
 * issues are read back from ServerRule.code by keys such as img: plus account or sms: plus number,
 * then typed in. Screens that other components reach through ImplerControl are started that way,
 * and then built from the recorded intent.
 */
package com.tallelin.logincomponent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.ICallBack;
import com.jh.common.regisiter.view.GetSecurityCodeButton;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.cpluslogincomponent.R;
import com.tallelin.logincomponent.accountsafe.activity.AccountSafetyManagerActivity;
import com.tallelin.logincomponent.accountsafe.activity.EncryptedNumberSettingActivity;
import com.tallelin.logincomponent.activity.AccountSafeSettingActivity;
import com.tallelin.logincomponent.activity.ActivationActivity;
import com.tallelin.logincomponent.activity.FileManagerActivity;
import com.tallelin.logincomponent.accountsafe.task.GetMsgCodeTask;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.login.task.MobileSecurityTask;
import com.tallelin.logincomponent.login.task.ValidMoibleTask;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.dbfile.AttachDb;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAccSafe;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAttachmentManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ServerRule;

/** Account safety, device verification, activation and the attachment manager. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    private Context app;

    @Before
    public void setUp() {
        app = AppSystem.getInstance().getContext();
        // this device is zhangsan's trusted "HUAWEI Mate 40" of the seed
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "mate-zs-0002");
        // Every test runs as user u1001@100 unless activation switches to another account.
        login("zhangsan", "u1001@100");
    }

    private void login(String account, String userId) {
        // The account goes to the general preferences, while iwcode and user id go to the login
        // result preferences; the screens read from both.
        CPlusSharePreference.getInstance(app).saveLoginAccount(account);
        CPlusLoginResultSharePreference.getInstance(app).saveIwcode("100");
        CPlusLoginResultSharePreference.getInstance(app).saveUserId(userId);
    }

    /**
     * Idles the main looper and calls value up to 300 times, 20 ms apart (about six seconds). It
     * returns the first result that is neither null nor Boolean.FALSE, so it serves for both
     * conditions and values, and throws AssertionError on timeout. A value such as 0 or an empty
     * string counts as ready.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            T v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText sends no key events, but text watchers on the field still see the change.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Takes the next started intent and checks its target class; when nothing was started, the
     * getComponent call throws NullPointerException instead of failing an assertion.
     */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void accountSafetyShowsDevicesDeletesOneAndTakesTheNewNumber() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ((IStartActivityForAccSafe) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                "IStartActivityForAccSafe", null)).startActivityForAccSafe(host);
        AccountSafetyManagerActivity a = Robolectric.buildActivity(AccountSafetyManagerActivity.class,
                opened(host, AccountSafetyManagerActivity.class)).setup().get();
        ListView devices = a.findViewById(R.id.accountmanager_lv);
        // Waits until the device list has an adapter before the switch state and phone number are
        // read.
        await(() -> devices.getAdapter() != null);
        assertEquals("未开启", text(a, R.id.verification_swtich_tv));
        // The phone number is masked, keeping the first three and last two digits.
        assertEquals("138******01", text(a, R.id.phonenumber_tv));
        // Row 0 is the device whose id setUp stored, so its self marker shows.
        View self = devices.getAdapter().getView(0, null, devices);
        assertEquals("HUAWEI Mate 40", ((TextView) self.findViewById(R.id.equipmentName_tv)).getText().toString());
        assertEquals(View.VISIBLE, self.findViewById(R.id.mobileSelf_tv).getVisibility());

        // performItemClick with no view, position 1 and id 1 acts as a tap on the second device,
        // which opens the delete confirmation.
        devices.performItemClick(null, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.device_delect_tv).performClick();
        // Once the server has deleted the device, the list drops to one row and the dialog is
        // closed.
        await(() -> devices.getAdapter().getCount() == 1);
        assertFalse(confirm.isShowing());

        a.findViewById(R.id.secrecy_number_rl).performClick();
        Intent numberScreen = opened(a, EncryptedNumberSettingActivity.class);
        assertEquals("0", numberScreen.getStringExtra("title_type"));
        // Feeds back result code 10002 with a new safe_number, the same result the number screen
        // returns in the next test; the masked display updates to match.
        shadowOf(a).receiveResult(numberScreen, 10002, new Intent().putExtra("safe_number", "13900000009"));
        assertEquals("139******09", text(a, R.id.phonenumber_tv));
    }

    @Test
    public void encryptedNumberReplacesTheSecurityPhone() throws Exception {
        Intent intent = new Intent(app, EncryptedNumberSettingActivity.class)
                .putExtra("title_type", "0").putExtra("encrypted_number", "138******01");
        EncryptedNumberSettingActivity a = Robolectric.buildActivity(EncryptedNumberSettingActivity.class, intent).setup().get();
        // The image code issued for the account is read from the server and typed back; the image
        // view gets its drawable once the picture has downloaded.
        String imgCode = await(() -> ServerRule.code("img:zhangsan"));
        await(() -> ((ImageView) a.findViewById(R.id.validationcode_iv)).getDrawable());
        type(a, R.id.new_number_et, "13900000009");
        type(a, R.id.validationcode_et, imgCode);
        // Requests the SMS code for the new number; the server files it under the sms: key for
        // that number.
        a.findViewById(R.id.msg_validationcode_ll).performClick();
        String sms = await(() -> ServerRule.code("sms:13900000009"));
        assertEquals("已发送", await(ShadowToast::getTextOfLatestToast));
        type(a, R.id.msg_validationcode_et, sms);
        a.findViewById(R.id.confirm_tv).performClick();
        // Confirming checks the SMS code, then finishes with result 10002 and the new number as
        // safe_number.
        await(a::isFinishing);
        assertEquals(10002, shadowOf(a).getResultCode());
        assertEquals("13900000009", shadowOf(a).getResultIntent().getStringExtra("safe_number"));
    }

    @Test
    public void devicesWithoutThisOneKeepTheirOrderAndOneDeletedElsewhereFailsToDelete() throws Exception {
        // A device id the server does not list, so no row is marked as this device and the order
        // the server sends is kept.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "pixel-zs-0009");
        AccountSafetyManagerActivity a = Robolectric.buildActivity(AccountSafetyManagerActivity.class).setup().get();
        ListView devices = a.findViewById(R.id.accountmanager_lv);
        await(() -> devices.getAdapter() != null);
        View first = devices.getAdapter().getView(0, null, devices);
        assertEquals("iPad Pro", ((TextView) first.findViewById(R.id.equipmentName_tv)).getText().toString());
        ServerRule.get("JHSoft.WCF/accountsPolicy/deleteDevice?policyId=dev-zs-2"); // the Mate 40, deleted from another device
        // Deleting the device already removed on the server fails with 删除失败, and the list still
        // shows two rows.
        devices.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.device_delect_tv).performClick();
        await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, devices.getAdapter().getCount());
    }

    @Test
    public void encryptedNumberSetModeSendsTheCodeToTheNumberTyped() throws Exception {
        // title_type 1 is set mode with no encrypted number, so the code goes to the number typed.
        Intent intent = new Intent(app, EncryptedNumberSettingActivity.class).putExtra("title_type", "1");
        EncryptedNumberSettingActivity a = Robolectric.buildActivity(EncryptedNumberSettingActivity.class, intent).setup().get();
        type(a, R.id.new_number_et, "13900000009");
        type(a, R.id.validationcode_et, await(() -> ServerRule.code("img:zhangsan")));
        a.findViewById(R.id.msg_validationcode_ll).performClick();
        assertEquals("已发送", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void safetyTasksReportAPageInsteadOfJsonAsAFailure() throws Exception {
        // Points the login address at an HTML page on the local server, so each task gets a page
        // where it expects JSON. commit writes the change before the tasks run.
        app.getSharedPreferences("ClientConfiguration", 0).edit().putString("appId", "jhoa-10001")
                .putString("loginAddres", "http://127.0.0.1:" + ServerRule.PORT + "/OAPlus/view/login/clearstore.html?").commit();
        // Callbacks may arrive from executor threads, so failures go into a thread-safe list.
        List<String> failed = new CopyOnWriteArrayList<>();
        ICallBack<String> plain = new ICallBack<String>() {
            public void success(boolean ok) {
            }

            public void fail(String msg) {
                failed.add(msg);
            }
        };
        ICPlusLoginCallBack<String> cplus = new ICPlusLoginCallBack<String>() {
            public void success(String data, boolean ok) {
            }

            public void fail(String msg) {
                failed.add(msg);
            }
        };
        UserDeivceInfo who = new UserDeivceInfo();
        who.setUserAccounts("zhangsan");
        BaseTask[] tasks = {new com.tallelin.logincomponent.accountsafe.task.GetGraphicsCodeTask(app, who, cplus),
                new com.tallelin.logincomponent.login.task.GetGraphicsCodeTask(app, who, cplus),
                new GetMsgCodeTask(app, "zhangsan", "1234", "13900000009", plain),
                new com.tallelin.logincomponent.accountsafe.task.SetMobileSecurityTask(app, "zhangsan", "1234", "13900000009", "123456", plain),
                new com.tallelin.logincomponent.login.task.SetMobileSecurityTask(app, "zhangsan", "1234", "13900000009", "123456", cplus),
                new MobileSecurityTask(app, "zhangsan", "1234", "13900000009", "123456", cplus),
                new ValidMoibleTask(app, "zhangsan", "1234", "mate-zs-0002", "123456", cplus)};
        // All seven tasks go to the shared executor together. The wait ends when each has reported
        // a failure, and every message must be 请求失败, for both callback styles.
        for (BaseTask task : tasks) {
            JHTaskExecutor.getInstance().addTask(task);
        }
        await(() -> failed.size() == tasks.length);
        assertTrue(failed.stream().allMatch("请求失败"::equals));
    }

    @Test
    public void deviceValidationWithTheSecurityPhonesCodeReturns20180102() throws Exception {
        Intent intent = new Intent(app, AccountSafeSettingActivity.class).putExtra("title_type", "1")
                .putExtra("account", "wangwu").putExtra("phone_number", "13800000003");
        AccountSafeSettingActivity a = Robolectric.buildActivity(AccountSafeSettingActivity.class, intent).setup().get();
        // The phone number passed in is shown masked.
        assertEquals("138******03", text(a, R.id.mobileNember_et));
        type(a, R.id.verificationcode_et, await(() -> ServerRule.code("img:wangwu")));
        a.findViewById(R.id.msg_verificationcode_ll).performClick();
        type(a, R.id.msg_verificationcode_et, await(() -> ServerRule.code("sms:13800000003")));
        a.findViewById(R.id.confirm).performClick();
        await(a::isFinishing);
        // A valid image code and SMS code finish the screen with result code 20180102.
        assertEquals(20180102, shadowOf(a).getResultCode());
    }

    /**
     * Switches to a second account and waits until the captcha refresh button is enabled, by which
     * time the captcha image is shown.
     */
    private ActivationActivity activation() throws Exception {
        login("zhouba", "u1006@100");
        ActivationActivity a = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        await(() -> a.findViewById(R.id.captcha_refresh_iv).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.captcha_iv).getVisibility());
        return a;
    }

    @Test
    public void activationSendsTheSmsCodeAndLogsIn() throws Exception {
        ActivationActivity a = activation();
        type(a, R.id.register_phonenum_et, "13700000006");
        // The captcha answer is read without waiting, because activation() already waited for the
        // captcha.
        type(a, R.id.register_captcha_et, ServerRule.code("captcha"));
        GetSecurityCodeButton codeButton = a.findViewById(R.id.security_code_bt);
        codeButton.performClick();
        // After three seconds of looper time, the button's countdown reads 117.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("重新获取(117)", codeButton.getText().toString());
        type(a, R.id.register_securitycode_et, await(() -> ServerRule.code("sms:13700000006")));
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.register_send).performClick();
        // await returns the started intent itself; a successful activation opens the office main
        // activity.
        Intent main = await(() -> shadowOf(a).getNextStartedActivity());
        assertEquals("com.pelmedor.jc6native.MainActivity", main.getComponent().getClassName());
    }

    @Test
    public void activationRefusesAMalformedPhoneAnEmptyCodeAndAWrongCode() throws Exception {
        ActivationActivity a = activation();
        // A five-digit number fails the phone check, and no code is sent.
        type(a, R.id.register_phonenum_et, "12345");
        a.findViewById(R.id.security_code_bt).performClick();
        assertEquals(a.getString(R.string.input_phone_err), ShadowToast.getTextOfLatestToast());
        type(a, R.id.register_phonenum_et, "13700000006");
        // Then an empty SMS code is refused, and a wrong code is refused by the server; no screen
        // is started.
        a.findViewById(R.id.register_send).performClick();
        assertEquals(a.getString(R.string.input_sms), ShadowToast.getTextOfLatestToast());
        type(a, R.id.register_securitycode_et, "000000");
        a.findViewById(R.id.register_send).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void attachmentManagerListsTheUsersFilesAndDeletesOne() throws Exception {
        // A real file, so the delete can be checked on disk.
        File file = new File(app.getFilesDir(), "report.pdf");
        assertTrue(file.createNewFile());
        // Rows for two users go into one table; the manager must list only the current user's row.
        AttachDb db = AttachDb.getInstance(app, "u1001@100");
        for (String user : new String[]{"u1001@100", "u1002@100"}) {
            ContentValues row = new ContentValues();
            row.put("fileId", "f-" + user);
            row.put("userId", user);
            row.put("fileTitle", "report.pdf");
            row.put("fileType", "pdf");
            row.put("fileTime", "2024-05-01 10:00");
            row.put("filePath", file.getPath());
            db.getWritableDatabase().insert(AttachDb.TABLE, null, row);
        }
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ((IStartActivityForAttachmentManager) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                "IStartActivityForAttachmentManager", null)).startActivityForAttachmentManager(host);
        FileManagerActivity a = Robolectric.buildActivity(FileManagerActivity.class,
                opened(host, FileManagerActivity.class)).setup().get();
        ListView list = a.findViewById(R.id.filemanager_lv);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The type label is the file type followed by " | ".
        assertEquals("pdf | ", ((TextView) row.findViewById(R.id.type_tv)).getText().toString());
        row.findViewById(R.id.delect_iv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("《report.pdf》", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        confirm.findViewById(R.id.ok_tv).performClick();
        // Confirming removes the row from the list, the file from disk and the record from the
        // database, all before the click returns.
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(file.exists());
        assertTrue(AttachDb.getInstance(app, "u1001@100").getAllData().isEmpty());
    }
}
