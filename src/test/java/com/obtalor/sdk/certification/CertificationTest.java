/*
 * Robolectric tests of real-name certification after login and of the anti-addiction limits on
 * play time and payment that depend on the certified age. login() sets server params through
 * ParamManager, calls RealNameHelper.onLoginResult and returns the certification dialog if a new
 * one showed. enter() fills and submits that dialog with numbers from cid(), which builds a valid
 * ID number for any birth date, so a test can choose an exact age. Each login adds a callback to
 * RealNameHelper.mLastParams that records ok:age in told. Play time is simulated by moving the
 * main looper's clock with play(), and payments are checked with pay().
 */
package com.obtalor.sdk.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.inner.RealNameHelper;
import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.certification.item.Params;
import com.obtalor.sdk.certification.item.RealNameResult;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;
import com.obtalor.sdk.module.ModuleManager;
import com.obtalor.sdk.user.IUser;
import com.telrelix.utils.R;
import com.unity3d.player.UnityPlayer;

import gameserver.CertificationRoutes;
import gameserver.GameServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Real-name certification after login, and the anti-addiction play-time and payment limits. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * The Activity registered with the SDK in setUp; it is also the context for saved values and
     * the Activity that the end dialog finishes.
     */
    private Activity activity;
    /**
     * Results as ok:age in the order they arrive, kept across logins within a test unless a test
     * clears them.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKConfig.setActivity(activity);
    }

    /** The login's call with these server params; the certification dialog, if one shows. */
    private Dialog login(String user, String serverParams) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        ParamManager.setParams(new JSONObject(serverParams));
        RealNameHelper.onLoginResult(user, false);
        // The callback is added only after onLoginResult returns, so only results reported later,
        // on submit or close, reach told.
        tellMe(RealNameHelper.mLastParams);
        Dialog d = ShadowDialog.getLatestDialog();
        // Comparing with the dialog from before the call stops an earlier dialog that is still
        // showing from being taken for this login's.
        return d != before && d != null && d.isShowing() ? d : null;
    }

    private static void enter(Dialog d, String name, String cid) {
        ((EditText) d.findViewById(R.id.ltcertifiaction_edit_account)).setText(name);
        ((EditText) d.findViewById(R.id.ltcertifiaction_cid)).setText(cid);
        // The checks run on the click; a rejected entry shows a toast and leaves the dialog open.
        d.findViewById(R.id.ltcertifiaction_btn_submit).performClick();
    }

    /** A valid ID number of someone born on that day. */
    private static String cid(LocalDate birth) {
        // A 6-digit prefix, the birth date as yyyyMMdd (LocalDate's ISO form without dashes) and a
        // 3-digit sequence give the 17 digits that the check character covers.
        String s = "110101" + birth.toString().replace("-", "") + "123";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is multiplied by its weight; for example, a sum of 189 leaves 189 % 11 =
            // 2, which picks X from the check string.
            sum += (s.charAt(i) - '0') * w[i];
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    private static String aged(int years) {
        // The birth date is exactly that many years before today, so on the day the test runs the
        // age is exactly years.
        return cid(LocalDate.now().minusYears(years));
    }

    private Dialog certify(String user, int age) throws Exception {
        // Empty server params leave certification on, so login returns a showing dialog.
        Dialog d = login(user, "{}");
        enter(d, "张三", aged(age));
        return d;
    }

    private String pay(float price) {
        final String[] got = new String[1];
        CertificationAPI.doBillingPayment(activity, price, new GAction2<Boolean, String>() {
            @Override
            public void onResult(Boolean ok, String why) {
                // A refusal gives the reason text that the SDK passed with false.
                got[0] = ok ? "ok" : why;
            }
        });
        // Only a callback that has already run counts; one that ran later would leave null here.
        return got[0];
    }

    private void holidayDataKept() throws Exception {
        // The holiday request is looked up first, then the saved holiday data is polled for up to
        // 50 × 100 ms = 5 s; the method returns after that whether or not the data was saved.
        SdkTestSupport.request("/auth/getHolidays");
        for (int i = 0; i < 50 && SharePreSaver.get(activity, "preventHolidayData", "").isEmpty(); i++) {
            Thread.sleep(100);
        }
    }

    private static void play(int minutes) {
        // Moves the main looper's clock forward and runs every timer due within those minutes.
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
    }

    private static Dialog endDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog that has the ltprevent_content view counts as the end of play;
        // anything else gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.ltprevent_content) != null ? d : null;
    }

    /** The dialog that shows next, waiting up to 10 s for the SDK's background work. */
    private Dialog nextDialog(Dialog before) throws Exception {
        for (int i = 0; i < 100; i++) {
            // Each round also moves the looper 100 ms, so results posted from background work can
            // show a dialog.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != before && d != null && d.isShowing()) {
                return d;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    private void tellMe(Params params) {
        // Adds to these params' callbacks, so each result reported to them is recorded as ok:age.
        params.realNameCallbacks.add(new GAction2<Boolean, Integer>() {
            @Override
            public void onResult(Boolean ok, Integer age) {
                told.add(ok + ":" + age);
            }
        });
    }

    @Test
    public void certificationAfterLoginIsKeptAndNotAskedAgain() throws Exception {
        SDKConfig.doModuleInit(activity);
        // Starting GameActivity with the modules initialised runs the login that leads to
        // certification; nextDialog finds it because it shows after background work.
        Robolectric.buildActivity(GameActivity.class).setup();
        Dialog d = nextDialog(null);
        assertEquals("实名认证", ((TextView) d.findViewById(R.id.ltcertifiaction_header)).getText().toString());
        assertTrue(UnityPlayer.getMessages().toString().contains("SDKLinkUI.SDKDialogShow(certification)"));
        // The callback is added here by hand because this login did not go through login().
        tellMe(RealNameHelper.mLastParams);
        enter(d, "张三", aged(30));
        assertFalse(d.isShowing());
        assertEquals("[true:30]", told.toString());
        // A 30-year-old has no payment limit, so 1000 is allowed.
        assertEquals("ok", pay(1000));

        // the next login of this device finds the kept certification
        ((IUser) ModuleManager.getInstance().getModule("user")).doLogin(SDKConfig.getApp());
        // Running the looper lets the second login finish; the latest dialog is still the first
        // one, so no new certification dialog was shown.
        ShadowLooper.idleMainLooper();
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAGameUserTheAccountLoginAndItsOpenIdCheckComeFirst() throws Exception {
        SDKConfig.doModuleInit(activity);
        SDKConfig.setActivity(activity);
        // An empty user makes the SDK run the account login first, and that login's open id is
        // checked before certification shows.
        RealNameHelper.onLoginResult("", false);
        tellMe(RealNameHelper.mLastParams);
        Dialog d = nextDialog(null);
        JSONObject account = new JSONObject(SharePreSaver.get(activity, "loginsucmsg", ""));
        String openId = account.getJSONObject("data").getString("t_id");
        SdkTestSupport.request("/game/ck");
        boolean checked = false;
        for (GameServer.Request r : GameServer.requests()) {
            // CertificationAPI's own check, beside AccountCheck's at api.gameservice.example
            checked |= r.host.equals("api.gamehost.example") && r.body.contains(openId);
        }
        // At least one request to this host must carry the account's open id.
        assertTrue(checked);
        enter(d, "张三", aged(16));
        assertEquals("[true:16]", told.toString());

        final RealNameResult[] award = new RealNameResult[1];
        // realNameAward with fresh Params opens its own dialog, found as the next one after d, and
        // reports success with the age entered there.
        CertificationAPI.realNameAward(activity, new Params(), new GAction<RealNameResult>() {
            @Override
            public void onResult(RealNameResult r) {
                award[0] = r;
            }
        });
        enter(nextDialog(d), "张三", aged(20));
        assertTrue(award[0].isSuccess);
        assertEquals(20, award[0].age);
    }

    @Test
    public void idNumberNeedsItsCheckDigitAndAPastBirthDate() throws Exception {
        Dialog d = login("player2", "{}");
        String good = aged(20);
        // Each wrong entry is refused in turn: an empty name, 17 characters, a changed check
        // digit, and a birth date of tomorrow with a valid check digit.
        enter(d, "", good);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        enter(d, "李四", good.substring(0, 17));
        assertEquals("请输入18位身份证号", ShadowToast.getTextOfLatestToast());
        // The last character becomes 2 unless it was 1, in which case it becomes 1, so it always
        // differs from the valid check character.
        enter(d, "李四", good.substring(0, 17) + (good.charAt(17) == '1' ? '2' : '1'));
        assertEquals("身份证号校验码不正确", ShadowToast.getTextOfLatestToast());
        enter(d, "李四", cid(LocalDate.now().plusDays(1)));
        assertEquals("身份证号的出生日期不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // No refused entry closes the dialog or reports a result.
        assertTrue(told.isEmpty());

        // one day before the 16th birthday is still 15
        enter(d, "李四", cid(LocalDate.now().minusYears(16).plusDays(1)).toLowerCase());
        // toLowerCase above changes the number only when its check character is X, so a lowercase
        // x is accepted too, and the valid entry closes the dialog.
        assertFalse(d.isShowing());
        assertEquals("[true:15]", told.toString());
    }

    @Test
    public void closingTheDialogAsksAgainOnlyWhenForced() throws Exception {
        Dialog d = login("player3", "{}");
        // With default params certification is forced: closing reports false with age 0, and a new
        // dialog opens at once.
        d.findViewById(R.id.ltcertifiaction_close).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(d.isShowing());
        assertNotSame(d, again);
        assertTrue(again.isShowing());
        assertEquals("[false:0]", told.toString());

        // not forced: the player goes on as a guest, with the guest time and no payment
        told.clear();
        // NewSMRZcontrol 1 lets the player close the dialog, and TouristTimecontrol 30 sets the
        // guest's daily minutes.
        Dialog free = login("player4", "{\"NewSMRZcontrol\":\"1\",\"TouristTimecontrol\":\"30\"}");
        free.findViewById(R.id.ltcertifiaction_close).performClick();
        assertSame(free, ShadowDialog.getLatestDialog());
        assertEquals("[false:0]", told.toString());
        assertEquals("未实名认证的用户不能充值", pay(1));
        // 29 minutes bring no end dialog; the 30th minute brings it, naming the 30-minute guest
        // limit.
        play(29);
        assertEquals(null, endDialog());
        play(1);
        assertTrue(((TextView) endDialog().findViewById(R.id.ltprevent_content)).getText().toString().contains("游客今日的30分钟"));
    }

    @Test
    public void paymentsStayWithinTheDayAndMonthLimitsOfTheAge() throws Exception {
        certify("child", 7);
        // Under 8, every payment is refused.
        assertEquals("未满8周岁的用户不能充值", pay(1));

        certify("pupil", 12);
        assertEquals("ok", pay(50));
        // Only addGamePrice adds to the day's total, not pay: the 30 added plus 20 makes 50 and
        // passes, while 30 plus 20.5 goes over the 50 limit.
        CertificationAPI.addGamePrice(activity, 30);
        assertEquals("ok", pay(20));
        assertEquals("8周岁以上未满16周岁的用户单日充值不能超过50元", pay(20.5f));
        // paid earlier this month
        SharePreSaver.set(activity, "preventPayMonth_pupil_" + LocalDate.now().toString().substring(0, 7), "190");
        // The month key is the user plus yyyy-MM. 190 plus 11 is 201, over 200, while the day's 30
        // plus 11 stays under 50, so the month limit is the one named.
        assertEquals("8周岁以上未满16周岁的用户单月充值不能超过200元", pay(11));

        certify("teen", 17);
        // The pupil's 30 is not counted for this user: 100 passes at the 100 limit and 100.5 is
        // refused.
        assertEquals("ok", pay(100));
        assertEquals("16周岁以上未满18周岁的用户单日充值不能超过100元", pay(100.5f));
    }

    @Test
    public void minorsGetTheirDayTimeWithANoticeThenTheGameEnds() throws Exception {
        // Today is marked on the server as a day that is not a holiday, so the minor gets the
        // ordinary daily time, which ends at 90 minutes below.
        CertificationRoutes.setHoliday(LocalDate.now().toString(), false);
        certify("minor1", 12);
        // Waits until the holiday data is saved before any minutes are played.
        holidayDataKept();
        play(60);
        // a new start the same day goes on from the time already played
        RealNameHelper.onLoginResult("minor1", false);
        // After 60 + 24 = 84 minutes no toast has shown; at 85 minutes, 5 before the 90-minute
        // limit, the warning toast appears.
        play(24);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        play(1);
        assertEquals("今日游戏时间还剩5分钟，请合理安排游戏时间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, endDialog());
        // At 90 minutes the end dialog shows; its button finishes the Activity and kills the
        // process.
        play(5);
        Dialog end = endDialog();
        assertTrue(((TextView) end.findViewById(R.id.ltprevent_content)).getText().toString().contains("90分钟"));
        end.findViewById(R.id.ltprevent_commit).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void holidaysGiveTheHolidayTime() throws Exception {
        // On a holiday the same age gets 180 minutes: there is no end dialog at 179 and one at
        // 180.
        CertificationRoutes.setHoliday(LocalDate.now().toString(), true);
        certify("minor2", 12);
        holidayDataKept();
        play(179);
        assertEquals(null, endDialog());
        play(1);
        assertTrue(((TextView) endDialog().findViewById(R.id.ltprevent_content)).getText().toString().contains("180分钟"));
    }

    @Test
    public void switchesOff() throws Exception {
        // AZSMRZcontrol 0 turns certification off, so no dialog shows and no payment limit
        // applies.
        assertEquals(null, login("nobody", "{\"AZSMRZcontrol\":\"0\"}"));
        assertEquals("ok", pay(1000));

        // With NewFCMcontrol 0 certification is still asked for, but a 10-year-old then meets no
        // play-time end after 200 minutes and no payment refusal.
        Dialog d = login("free", "{\"NewFCMcontrol\":\"0\"}");
        enter(d, "王五", aged(10));
        play(200);
        assertEquals(null, endDialog());
        assertEquals("ok", pay(1000));
    }
}
