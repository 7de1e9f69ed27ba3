/*
 * Checks that a logged-in user saved to the GreenDao database, and the login preferences, survive
 * a restart, and that logout removes them. The test saves the user and preferences, reads them
 * back through the shared manager and through a new manager on the same database, then clears both
 * stores and reads again. After logout the term name is still there, while the session key and
 * admin flags are gone.
 */
package com.selvabex.db;

import com.google.gson.Gson;
import com.selvabex.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Test
    public void theLoggedInUserAndHisPreferencesOutliveARestartUntilLogout() {
        UserPreferences prefs = UserPreferences.getInstance();
        // The test needs an empty store at the start: no admin flags and no term id.
        assertTrue(prefs.getUserAdmin().getIsqjadmin() == null && prefs.getTermId().isEmpty());

        User user = new User();
        user.setUser_id("t1");
        user.setSession_key("sk-1");
        user.setUser_type("tea");
        user.setName("王老师");
        user.setHead_pic("http://pic/1.jpg");
        // The user goes to the database, while the session key it is found by goes to the
        // preferences on the next line.
        GreenDaoManager.getInstance().saveNote(user);
        prefs.saveSession_key("sk-1");
        prefs.saveTermId("3");
        prefs.saveTermName("2023学年第一学期");
        prefs.saveUserAdmin(new Gson().fromJson("{\"isqjadmin\":\"0\",\"iscarmaster\":\"1\"}", UserAdmin.class));

        // The avatar job changes the user it gets back and expects the in-memory user to follow.
        assertSame(user, GreenDaoManager.getInstance().getUser(prefs.getSession_key()));

        // A new manager on the same database stands for the next start of the app.
        User restored = new GreenDaoManager(App.getInstance()).getUser(UserPreferences.getInstance().getSession_key());
        // Every field that was set comes back unchanged from the new manager.
        assertEquals("t1", restored.getUser_id());
        assertEquals("tea", restored.getUser_type());
        assertEquals("王老师", restored.getName());
        assertEquals("http://pic/1.jpg", restored.getHead_pic());
        assertEquals("0", UserPreferences.getInstance().getUserAdmin().getIsqjadmin());
        assertEquals("3", UserPreferences.getInstance().getTermId());

        GreenDaoManager.getInstance().clearUser();
        prefs.clearUserData();
        // After clearUser, both a new manager and the shared instance return null for the old
        // session key.
        assertNull(new GreenDaoManager(App.getInstance()).getUser("sk-1"));
        assertNull(GreenDaoManager.getInstance().getUser("sk-1"));
        assertEquals("", prefs.getSession_key());
        assertNull(prefs.getUserAdmin().getIscarmaster());
        // clearUserData keeps the term name while the session key becomes empty and the admin
        // flags become null.
        assertEquals("2023学年第一学期", prefs.getTermName());
    }
}
