package com.ixririo.audioplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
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
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audio component: its entry in ImplerControl, the two players and the play list. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);

    private static IStartAudioPlay component() {
        return (IStartAudioPlay) ImplerControl.getInstance().getImpl("AudioPlayComponent", "IStartAudioPlay", null);
    }

    /** Opens the player for the column as another component's screen does (appId.xml's VideoDisplayType is 0). */
    private Intent openPlayer(String columnId) {
        component().startAudioPlayActivity(caller, columnId);
        return shadowOf(caller).getNextStartedActivity();
    }

    /** The fragment under the tag, checked to sit in the container. */
    private static Fragment shown(FragmentActivity activity, String tag, int container) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertSame(activity.findViewById(container), f.getView().getParent());
        return f;
    }

    @Test
    public void componentOpensNewPlayerForColumnAndHandsOutPlayerFragment() {
        Intent started = openPlayer("column-7");
        assertEquals(NewAudioPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("column-7", started.getStringExtra(AudioFrom.AUDIOFROM));
        assertTrue(component().getAudioPlayFragment(caller) instanceof StoryPlayerFragment);
    }

    @Test
    public void playerScreenShowsTitleBarOverPlayerAndOpensPlayList() {
        AudioPlayActivity.startActivity(caller); // what the component opens when VideoDisplayType is not 0
        AudioPlayActivity activity = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(shown(activity, "StoryPlayerFragment", R.id.audioplay_content) instanceof StoryPlayerFragment);
        activity.setPageTitle("晨读");
        assertEquals("晨读", ((TextView) activity.findViewById(R.id.topnav_center_area_txt)).getText().toString());
        activity.findViewById(R.id.topnav_right_area).performClick();
        assertEquals(AudioPlayListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.topnav_left_area).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newPlayerShowsWhatPlaysAndBackCloses() {
        NewAudioPlayActivity activity = Robolectric.buildActivity(NewAudioPlayActivity.class, openPlayer("column-7")).setup().get();
        assertTrue(shown(activity, "StoryPlayerFragment", R.id.audioplay_content) instanceof NewStoryPlayerFragment);
        AudioContentFragment content = (AudioContentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_interaction);
        MediaDTO media = new MediaDTO();
        media.setTitle("第三集");
        activity.newsVideoRefreshCallBack(media);
        assertEquals("第三集", ((TextView) content.getView().findViewById(R.id.audio_content_title)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playListOpensUnderItsTitleAndBackCloses() {
        AudioPlayListActivity.startActivity(caller);
        Activity activity = Robolectric.buildActivity(AudioPlayListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("播放列表", ((TextView) activity.findViewById(R.id.topnav_center_area_txt)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.topnav_right_area).getVisibility());
        assertTrue(shown((FragmentActivity) activity, "AudioPlayListFragment", R.id.audioplaylist_content) instanceof AudioPlayListFragment);
        activity.findViewById(R.id.topnav_left_area).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysStepTheMusicStream() {
        NewAudioPlayActivity activity = Robolectric.buildActivity(NewAudioPlayActivity.class, openPlayer("")).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Activity.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
