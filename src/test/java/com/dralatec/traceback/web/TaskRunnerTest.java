/*
 * Checks TaskRunner.compareVersions and LegacyTaskRunner's extraction of a package name, an Amazon
 * id and a domain from link strings.
 */
package com.dralatec.traceback.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void connectorVersionsCompareNumberByNumber() {
        // 10 is compared with 9 as a number, so 8.10.0 is the greater even though it sorts first
        // as text.
        assertTrue(TaskRunner.compareVersions("8.10.0", "8.9.1") > 0);
        assertTrue(TaskRunner.compareVersions("4.0", "4.0.1") < 0);
        // A missing trailing part counts as zero.
        assertEquals(0, TaskRunner.compareVersions("5.1", "5.1.0"));
    }

    @Test
    public void advertiserIsReadFromStoreLinksAndWebLinks() {
        assertEquals("com.example.game", LegacyTaskRunner.extractPackageName("market://details?id=com.example.game&referrer=x"));
        assertEquals("com.example.game", LegacyTaskRunner.extractPackageName("com.example.game"));
        // A web link with no id gives no package name, just as a store link gives no domain below.
        assertNull(LegacyTaskRunner.extractPackageName("https://ads.example.com/click?c=1"));
        assertEquals("B00TEST123", LegacyTaskRunner.extractAmazonId("amzn://apps/android?asin=B00TEST123"));
        assertEquals("ads.example.com", LegacyTaskRunner.extractDomain("https://ads.example.com/click?c=1"));
        assertNull(LegacyTaskRunner.extractDomain("market://details?id=com.example.game"));
    }
}
