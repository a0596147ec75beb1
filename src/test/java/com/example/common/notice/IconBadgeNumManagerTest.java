package com.example.common.notice;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.Notification;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * A push notice must still be posted where the badge cannot be set: the manager hands back the
 * notification itself instead of throwing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconBadgeNumManagerTest {

    @Test
    public void returnsNotificationWithoutBadgeWhenMakerCannotSetIt() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        Notification notification = new Notification();
        IconBadgeNumManager manager = new IconBadgeNumManager();

        // OPPO's model always throws.
        ShadowBuild.setManufacturer("OPPO");
        assertSame(notification, manager.setIconBadgeNum(application, notification, 3));

        // No model for this maker.
        ShadowBuild.setManufacturer("Google");
        assertSame(notification, manager.setIconBadgeNum(application, notification, 3));
    }
}
