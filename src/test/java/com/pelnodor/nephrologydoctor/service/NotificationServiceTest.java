/*
 * Checks that building the login screen starts the notification service, and that the package
 * manager resolves that intent, which it does only for services declared in the manifest.
 */
package com.pelnodor.nephrologydoctor.service;

import android.app.Application;
import android.content.Intent;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.module.user.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationServiceTest extends AppTest {

    @Test
    public void theLoginScreenStartsTheDeclaredService() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No wait precedes this read, so the service start must already have happened during
        // setup.
        Intent started = shadowOf(login).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        assertNotNull("declared in the manifest", app.getPackageManager().resolveService(started, 0));
    }
}
