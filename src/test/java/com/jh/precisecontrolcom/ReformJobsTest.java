/*
 * Exercises the reform-management screens against the ServerRule server. open starts
 * ReformMangerActivity the way callers do and waits until child fragment 0, the checking list, has
 * its first page. The list helpers force a fixed 480 by 800 layout so RecyclerView binds rows that
 * text can read. await polls while draining the main looper, because network replies arrive from
 * other threads. Filters reach the lists as ReformMangerScreenDto events posted on EventControler.
 * controller is set by open and torn down after every test, so each test must call open first.
 */
package com.jh.precisecontrolcom;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.eventControler.EventControler;
import com.jh.precisecontrolcom.reformmanger.activity.ReformDetailActivity;
import com.jh.precisecontrolcom.reformmanger.activity.ReformMangerActivity;
import com.jh.precisecontrolcom.reformmanger.fragment.CheckedFragment;
import com.jh.precisecontrolcom.reformmanger.fragment.CheckingFragment;
import com.jh.precisecontrolcom.reformmanger.fragment.ReformManagerFragment;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ServerRule;

/** Reform management: the manager screen, its two task lists, the detail and the export. */
@RunWith(RobolectricTestRunner.class)
public class ReformJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    private ActivityController<ReformMangerActivity> controller;

    @After
    public void tearDown() {
        // Ends the activity's lifecycle after each test; this relies on open having set
        // controller.
        controller.pause().stop().destroy();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, idling the main looper each round so
        // callbacks posted by background work can run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    /** Opens the manager the way callers do and waits for the first page of tasks to be reformed. */
    private ReformManagerFragment open(boolean hideBusiness, String businessType, int rows) throws Exception {
        // A plain activity acts as the caller; its shadow records the intent that startActivity
        // fires.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReformMangerActivity.startActivity(host, hideBusiness, businessType);
        // Builds the manager from exactly the intent startActivity produced, so the extras checked
        // are the ones callers pass.
        controller = Robolectric.buildActivity(ReformMangerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ReformManagerFragment manager = (ReformManagerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_reform);
        // rows is the expected size of the first page for the business type; for example, 4 for
        // drug, 10 for no type and 7 for food.
        await(() -> list(list(manager, 0), R.id.rcy_reform_task).getAdapter().getItemCount() == rows);
        return manager;
    }

    private static Fragment list(ReformManagerFragment manager, int index) {
        // Child fragments come back in the order they were added: index 0 is the checking list and
        // index 1 the checked list, as the first test asserts.
        return manager.getChildFragmentManager().getFragments().get(index);
    }

    private static RecyclerView list(Fragment page, int id) {
        RecyclerView rv = page.getView().findViewById(id);
        // Forces a measure and a layout at 480 by 800 so rows get bound view holders; without a
        // layout pass, findViewHolderForAdapterPosition has no holders to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Only rows inside the laid-out 800 pixels have holders, which is why callers scroll
        // before reading a far row such as position 12.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the row view is itself the TextView, as with the type tabs.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    @Test
    public void startActivityShowsTheManagerWithItsOptionsAndBothLists() throws Exception {
        ReformManagerFragment manager = open(true, "drug", 4);

        // Both startActivity options arrive in the manager fragment's arguments.
        assertTrue(manager.getArguments().getBoolean("isHideBusiness"));
        assertEquals("drug", manager.getArguments().getString("bussinessType"));
        Fragment checking = list(manager, 0);
        assertTrue(checking instanceof CheckingFragment && list(manager, 1) instanceof CheckedFragment);
        // The checked list starts hidden until its tab is clicked.
        assertTrue(list(manager, 1).isHidden());
        assertEquals("药品零售", text(list(checking, R.id.rcy_reform_task), 3, R.id.tv_reform_business));
        // With hideBusiness true, the rl_count panel stays gone.
        assertEquals(View.GONE, checking.getView().findViewById(R.id.rl_count).getVisibility());

        controller.recreate(); // e.g. a rotation: the restored manager and its two lists, no second copy
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        manager = (ReformManagerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_reform);
        assertEquals(2, manager.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void listsShowTypeCountsAPageOfTasksAndTheEmptyState() throws Exception {
        ReformManagerFragment manager = open(false, "", 10);
        RecyclerView types = list(list(manager, 0), R.id.rcy_reform);
        // The type tabs load separately from the tasks, so they are awaited on their own; the
        // first tab's count of 13 is above the first page of 10, which is why loadMore later
        // reaches 13 rows.
        await(() -> types.getAdapter().getItemCount() == 4);
        assertEquals("全部(13)", text(list(list(manager, 0), R.id.rcy_reform), 0, 0));
        assertEquals("食品经营(7)", text(list(list(manager, 0), R.id.rcy_reform), 1, 0));

        // Clicking the checked tab shows fragment 1, which then loads its own task list.
        manager.getView().findViewById(R.id.tv_reform_checked).performClick();
        Fragment checked = list(manager, 1);
        await(() -> list(checked, R.id.rcy_reform_task).getAdapter().getItemCount() == 4);
        assertEquals("已整改", text(list(checked, R.id.rcy_reform_task), 0, R.id.tv_reform_state));

        ReformMangerScreenDto filter = new ReformMangerScreenDto();
        // pageType 2 addresses the checked list; parent code 999 gets no rows back, which drives
        // the empty state.
        filter.setPageType(2);
        filter.setParentCode("999");
        EventControler.getDefault().post(filter);
        View empty = checked.getView().findViewById(R.id.sv_reform);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) ((android.view.ViewGroup) empty).getChildAt(1)).getText().toString());
        // In the empty state the refresh layout is gone and sv_reform is shown in its place.
        assertEquals(View.GONE, checked.getView().findViewById(R.id.reform_refresh).getVisibility());
    }

    @Test
    public void tappingATaskOpensItsDetail() throws Exception {
        ReformManagerFragment manager = open(false, "fire", 2);
        // Row 1 of the fire list opens the detail for a result with request code 1011.
        list(list(manager, 0), R.id.rcy_reform_task).findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(1011, started.requestCode);
        Intent intent = started.intent;
        // The detail is keyed by the task's rectification id; building the activity from that
        // intent loads the store, business and state.
        assertEquals("rf-13", intent.getStringExtra("rectificationId"));
        ReformDetailActivity detail = Robolectric.buildActivity(ReformDetailActivity.class, intent).setup().get();
        assertEquals("老街面馆", ((TextView) detail.findViewById(R.id.tv_detail_store)).getText().toString());
        assertEquals("消防安全", ((TextView) detail.findViewById(R.id.tv_detail_business)).getText().toString());
        assertEquals("待整改", ((TextView) detail.findViewById(R.id.tv_detail_state)).getText().toString());
    }

    @Test
    public void exportOffersTheFileOfTheListToShareAndTellsAFailure() throws Exception {
        ReformManagerFragment manager = open(false, "food", 7);
        manager.getView().findViewById(R.id.tv_reform_export).performClick();
        // The export ends in an AlertDialog whose message is the file's address, which the test
        // then downloads.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String url = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        String csv = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
        // Seven food tasks give eight lines, one more than the rows.
        assertEquals(8, csv.split("\n").length);
        assertTrue(csv.contains("老街面馆,食品经营,2026-11-02 09:30,待整改"));
        ShadowDialog.getLatestDialog().dismiss();

        ReformMangerScreenDto filter = new ReformMangerScreenDto();
        // pageType 1 with code 999 leaves the checking list empty, so the next export reports a
        // failure toast.
        filter.setPageType(1);
        filter.setParentCode("999");
        EventControler.getDefault().post(filter);
        shadowOf(getMainLooper()).idle();
        manager.getView().findViewById(R.id.tv_reform_export).performClick();
        await(() -> "数据导出失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Pulls the list up at its end, which asks for the next page. */
    private static RecyclerView loadMore(ReformManagerFragment manager) {
        RecyclerView rows = list(list(manager, 0), R.id.rcy_reform_task);
        // Scrolling to the last row and laying out again puts the list at its end, so the pull
        // below counts as loading more.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        list(list(manager, 0), R.id.rcy_reform_task); // laid out again, at the end of the list
        View refresh = list(manager, 0).getView().findViewById(R.id.reform_refresh);
        long t = SystemClock.uptimeMillis();
        // Down, move and up at x 200 with y at 600, 300 and then 100: an upward drag of 500 pixels
        // on the refresh layout, sharing one down time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 200, e[1], 0));
        }
        return rows;
    }

    @Test
    public void loadMoreAppendsTheNextPageAndANewFilterReplacesIt() throws Exception {
        ReformManagerFragment manager = open(false, "", 10);
        RecyclerView rows = loadMore(manager);
        // Page two adds 3 rows to the first 10, matching the total of 13.
        await(() -> rows.getAdapter().getItemCount() == 13);
        rows.scrollToPosition(12);
        assertEquals("老街面馆", text(list(list(manager, 0), R.id.rcy_reform_task), 12, R.id.tv_reform_store));

        manager.getView().findViewById(R.id.tv_reform_checked).performClick();
        manager.getView().findViewById(R.id.tv_reform_checking).performClick(); // back on the tab: its first page again
        await(() -> rows.getAdapter().getItemCount() == 10);
        // A second load-more reaches 13 again before the delayed reload resets the list to 10.
        loadMore(manager);
        await(() -> rows.getAdapter().getItemCount() == 13);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the reload that resuming the screen posted: page one
        await(() -> rows.getAdapter().getItemCount() == 10);

        ReformMangerScreenDto unit = new ReformMangerScreenDto(); // another unit: its first page replaces the rows
        unit.setPageType(1);
        unit.setParentCode("110101");
        EventControler.getDefault().post(unit);
        // Unit 110101 has 7 tasks; they replace the 13 rows rather than being appended.
        await(() -> rows.getAdapter().getItemCount() == 7);
    }

    @Test
    public void tappingATypeTabReloadsTheListForThatType() throws Exception {
        ReformManagerFragment manager = open(false, "", 10);
        await(() -> list(list(manager, 0), R.id.rcy_reform).getAdapter().getItemCount() == 4);
        // Tapping the tab at position 2 reloads the task list for that type.
        list(list(manager, 0), R.id.rcy_reform).findViewHolderForAdapterPosition(2).itemView.performClick();

        RecyclerView rows = list(list(manager, 0), R.id.rcy_reform_task);
        await(() -> rows.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Every row then shows that tab's business name.
            assertEquals("药品零售", text(list(list(manager, 0), R.id.rcy_reform_task), i, R.id.tv_reform_business));
        }
        // The tapped tab is marked as selected.
        assertTrue(list(list(manager, 0), R.id.rcy_reform).findViewHolderForAdapterPosition(2).itemView.isSelected());
    }
}
