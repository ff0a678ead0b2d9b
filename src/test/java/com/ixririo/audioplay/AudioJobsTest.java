/*
 * Drives the audio component under Robolectric. Each test looks up IStartAudioPlay in
 * ImplerControl, takes the intent it recorded on the caller activity and builds that activity
 * itself, because Robolectric records started activities instead of launching them. The ServerRule
 * server answers the HTTP calls, including the audio file, and playback runs on ShadowMediaPlayer.
 * AudioPlayer is one shared instance behind both player screens and the play list, so a test can
 * set state through one screen and check it on another. Tests wait on its isPlaying flag with
 * await, which also runs the main looper.
 */
package com.ixririo.audioplay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixririo.audioplay.activity.AudioPlayActivity;
import com.ixririo.audioplay.activity.AudioPlayListActivity;
import com.ixririo.audioplay.activity.NewAudioPlayActivity;
import com.ixririo.audioplay.fragment.AudioContentFragment;
import com.ixririo.audioplay.fragment.AudioPlayListFragment;
import com.ixririo.audioplay.fragment.NewStoryPlayerFragment;
import com.ixririo.audioplay.fragment.StoryPlayerFragment;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.audioplayinterface.constants.AudioFrom;
import com.pelmedor.audioplayinterface.interfaces.IStartAudioPlay;
import com.pelmedor.commonlib.mvpaudioplay.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.ServerRule;

/** The audio component: its entry in ImplerControl, the two players and the play list. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every component call starts its activities from this context, so the next started intent is
     * always read from its shadow.
     */
    private final FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // Gives every data source media info with a 1000 ms duration and a 0 ms preparation delay,
        // so ShadowMediaPlayer prepares any URL at once and playback starts without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static IStartAudioPlay component() {
        // Looked up fresh on each call through ImplerControl, by component name and interface
        // name, the way another component would reach it.
        return (IStartAudioPlay) ImplerControl.getInstance().getImpl("AudioPlayComponent", "IStartAudioPlay", null);
    }

    /** Opens the player for the column as another component's screen does (appId.xml's VideoDisplayType is 0). */
    private Intent openPlayer(String columnId) {
        component().startAudioPlayActivity(caller, columnId);
        // Robolectric only records the start, so the returned intent is what the test builds the
        // player from.
        return shadowOf(caller).getNextStartedActivity();
    }

    /** The fragment under the tag, checked to sit in the container. */
    private static Fragment shown(FragmentActivity activity, String tag, int container) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Passes only when the fragment's root view sits directly in the container view, which
        // shows it was added there and not merely registered under the tag. A missing tag fails
        // with a NullPointerException.
        assertSame(activity.findViewById(container), f.getView().getParent());
        return f;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about 5 s in all. It idles the main looper each
        // round so posted callbacks run, and the final assert fails the test when the condition
        // never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the new player for the column and waits for its first item to play. */
    private NewAudioPlayActivity play(String columnId) throws InterruptedException {
        NewAudioPlayActivity activity = Robolectric.buildActivity(NewAudioPlayActivity.class, openPlayer(columnId)).setup().get();
        await(() -> AudioPlayer.getInstance().isPlaying());
        // While playing, the play button shows the pause label, so this checks that the screen
        // followed the player state.
        assertEquals("暂停", text(activity, R.id.audio_player_play));
        return activity;
    }

    /** The play list that the player's 播放列表 button opens. */
    private static ListView playList(NewAudioPlayActivity player) {
        player.findViewById(R.id.topnav_right_area).performClick();
        // The click only records an intent on the player. Building AudioPlayListActivity from that
        // intent gives the same list screen the player would have opened.
        Activity list = Robolectric.buildActivity(AudioPlayListActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        return list.findViewById(R.id.audio_play_list);
    }

    @Test
    public void componentOpensNewPlayerForColumnAndHandsOutPlayerFragment() {
        Intent started = openPlayer("column-7");
        // The new player receives the column id under AudioFrom.AUDIOFROM, and the fragment handed
        // out for embedding is a StoryPlayerFragment.
        assertEquals(NewAudioPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("column-7", started.getStringExtra(AudioFrom.AUDIOFROM));
        assertTrue(component().getAudioPlayFragment(caller) instanceof StoryPlayerFragment);
    }

    @Test
    public void playerScreenShowsTitleBarOverPlayerAndOpensPlayList() {
        AudioPlayActivity.startActivity(caller); // what the component opens when VideoDisplayType is not 0
        AudioPlayActivity activity = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The older player shows its player fragment under the tag StoryPlayerFragment in
        // audioplay_content.
        assertTrue(shown(activity, "StoryPlayerFragment", R.id.audioplay_content) instanceof StoryPlayerFragment);
        activity.setPageTitle("晨读");
        assertEquals("晨读", ((TextView) activity.findViewById(R.id.topnav_center_area_txt)).getText().toString());
        // The right title-bar area opens the play list, and the left one finishes the screen.
        activity.findViewById(R.id.topnav_right_area).performClick();
        assertEquals(AudioPlayListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.topnav_left_area).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newPlayerPlaysFirstItemOfColumnAndBackCloses() throws Exception {
        NewAudioPlayActivity activity = play("column-7");
        // The new player uses the same tag but holds a NewStoryPlayerFragment. Both the player
        // title and the content title show the first item.
        assertTrue(shown(activity, "StoryPlayerFragment", R.id.audioplay_content) instanceof NewStoryPlayerFragment);
        assertEquals("晨读 第一集", text(activity, R.id.audio_player_title));
        assertEquals("晨读 第一集", text(activity, R.id.audio_content_title));
        // Reads the first four bytes from the current item's audio URL, so the server must answer
        // with data that starts with the RIFF header.
        assertEquals("RIFF", new String(new URL(AudioPlayer.getInstance().getCurrent().getAudioUrl()).openStream().readNBytes(4)));
        activity.findViewById(R.id.audio_player_play).performClick();
        // A click while playing pauses, and the button switches back to the play label.
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertEquals("播放", text(activity, R.id.audio_player_play));
        activity.findViewById(R.id.topnav_left_area).performClick();
        assertTrue(activity.isFinishing());

        // Recreated, e.g. on a rotation: the restored content stays the only one
        FragmentActivity again = Robolectric.buildActivity(NewAudioPlayActivity.class, openPlayer("column-7")).setup().recreate().get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AudioContentFragment).count());
    }

    @Test
    public void nextAndPreviousChangeTitleInPlayerAndContent() throws Exception {
        NewAudioPlayActivity activity = play("column-7");
        activity.findViewById(R.id.audio_player_next).performClick();
        assertEquals("晨读 第二集", text(activity, R.id.audio_player_title));
        assertEquals("晨读 第二集", text(activity, R.id.audio_content_title));
        // Waits for the second item to play before stepping back, so previous starts from a
        // playing second item.
        await(() -> AudioPlayer.getInstance().isPlaying());
        activity.findViewById(R.id.audio_player_previous).performClick();
        assertEquals("晨读 第一集", text(activity, R.id.audio_player_title));
        assertEquals("晨读 第一集", text(activity, R.id.audio_content_title));
    }

    @Test
    public void playListShowsColumnAndTapPlaysItemInBothPlayers() throws Exception {
        NewAudioPlayActivity player = play("column-7");
        ListView list = playList(player);
        assertEquals(3, list.getCount());
        assertEquals("晨读 第三集", list.getItemAtPosition(2));
        // The checked row marks the current item, which is position 0 right after play.
        assertEquals(0, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(2);
        // Tapping row 2 starts that item, and the checked row moves to it once it plays.
        await(() -> AudioPlayer.getInstance().isPlaying());
        assertEquals(2, list.getCheckedItemPosition());
        assertEquals("晨读 第三集", text(player, R.id.audio_content_title));
        // A freshly built AudioPlayActivity reads the shared AudioPlayer, so it must show the item
        // chosen in the list, both in its player title and in its title bar.
        AudioPlayActivity.startActivity(caller); // the other player shows what plays
        AudioPlayActivity other = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("晨读 第三集", text(other, R.id.audio_player_title));
        assertEquals("晨读 第三集", text(other, R.id.topnav_center_area_txt));
    }

    @Test
    public void unknownColumnShowsEmptyList() throws Exception {
        play("column-7");
        AtomicInteger changes = new AtomicInteger();
        Runnable count = changes::incrementAndGet;
        // The counter is registered on the shared AudioPlayer, so it is removed right after the
        // wait to stop it from counting later changes.
        AudioPlayer.getInstance().addListener(count);
        NewAudioPlayActivity activity = Robolectric.buildActivity(NewAudioPlayActivity.class, openPlayer("no-such-column")).setup().get();
        await(() -> changes.get() == 2); // dropped the column's items, then the answer came
        AudioPlayer.getInstance().removeListener(count);
        // The unknown column leaves an empty play list and a blank title, not the previous
        // column's items.
        assertEquals(0, playList(activity).getCount());
        assertEquals("", text(activity, R.id.audio_player_title));
    }

    @Test
    public void playListOpensUnderItsTitleAndBackCloses() {
        AudioPlayListActivity.startActivity(caller);
        Activity activity = Robolectric.buildActivity(AudioPlayListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("播放列表", ((TextView) activity.findViewById(R.id.topnav_center_area_txt)).getText().toString());
        // The list screen hides its right title-bar area; INVISIBLE keeps the space it takes in
        // the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.topnav_right_area).getVisibility());
        assertTrue(shown((FragmentActivity) activity, "AudioPlayListFragment", R.id.audioplaylist_content) instanceof AudioPlayListFragment);
        activity.findViewById(R.id.topnav_left_area).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysStepTheMusicStream() {
        // An empty column id is enough here, because only the key handling is checked.
        NewAudioPlayActivity activity = Robolectric.buildActivity(NewAudioPlayActivity.class, openPlayer("")).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Activity.AUDIO_SERVICE);
        // Starting at 5 leaves room both ways: one press up gives 6, and two presses down give 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // onKeyDown returns true for volume up, so the screen consumes the key and changes the
        // music stream itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
