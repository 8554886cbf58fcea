/*
 * Uses LitePal the way the app's models call it, initialized against the Robolectric application
 * before each test. One test saves scan pages, updates one of them by path, and reads them back by
 * project name. The other saves a member linked to a subscription, finds it by its login flag with
 * associations loaded, and then deletes it by table name.
 */
package org.litepal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.veldarel.pdfreaderpro.net.data.user.MemberInfo;
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo;
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The LitePal stand-in as the app's models use it (assets/litepal.xml, SQLite). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LitePalModelsTest {
    @Before
    public void init() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static LocalScanItemData item(String path, int sort, int degree) {
        LocalScanItemData d = new LocalScanItemData();
        d.setAbsolutepath(path);
        d.setProjectname("p1");
        d.setSort(sort);
        d.setDegree(degree);
        return d;
    }

    @Test
    public void scanItemsSaveOrUpdateByPathAndComeBackSorted() {
        // The pages are saved out of order, b.jpg with sort 2 first, so a.jpg coming back first
        // shows the query orders by sort.
        LocalScanItemData.onSaveAll(Arrays.asList(item("/s/b.jpg", 2, 0), item("/s/a.jpg", 1, 0)));
        // same unique path again: the row is updated, not doubled
        LocalScanItemData.onUpdateAll(Arrays.asList(item("/s/b.jpg", 2, 90)));

        // The ? placeholder is bound to "p1", the project name every item gets.
        List<LocalScanItemData> found = LocalScanItemData.onQueryAll("projectname = ?", "p1");
        assertEquals(2, found.size());
        assertEquals("/s/a.jpg", found.get(0).getAbsolutepath());
        // Only the degree changed, from 0 to 90, and b.jpg sits second after sorting.
        assertEquals(90, found.get(1).getDegree());
    }

    @Test
    public void loggedInMemberIsFoundWithItsSubscription() {
        // The "3" among these positional values is what getLevels returns below.
        SubscriptionInfo vip = new SubscriptionInfo("s1", "u1", 1, "2030-01-01 00:00:00", null, null,
                "3", null, null, null, null, null, false, 1, null);
        // The subscription is stored first so that the member can link to a saved row.
        vip.saveOrUpdate();
        MemberInfo member = new MemberInfo();
        member.setUserId("u1");
        member.setAccessToken("tok");
        member.setLogin(true);
        member.setActiveVIP(vip);
        member.saveOrUpdate();

        // Booleans are stored as 1 and 0. No member matches hasOldSubs = 1, while islogin = 1
        // finds the logged-in one. findFirst's true argument loads associated models, so
        // getActiveVIP is filled.
        assertNull(LitePal.where("hasOldSubs = ?", "1").findFirst(MemberInfo.class, true));
        MemberInfo found = LitePal.where("islogin = ?", "1").findFirst(MemberInfo.class, true);
        assertEquals("tok", found.getAccessToken());
        assertNotNull(found.getActiveVIP());
        assertEquals("3", found.getActiveVIP().getLevels());

        // deleteAll takes the table name, here in lower case, and findAll then gives an empty
        // list.
        LitePal.deleteAll("memberinfo");
        assertTrue(LitePal.findAll(MemberInfo.class).isEmpty());
    }
}
