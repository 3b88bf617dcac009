/*
 * Plain JUnit checks that need no Android runtime. BeanComparator sorts small beans through a
 * getter named by string, in both directions. DataProvider loads inline XML, searches it and is
 * then given a bad file to test that earlier data survives.
 */
package com.dorbetor.vehiclesgtav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorbetor.vehiclesgtav.models.Item;
import com.dorbetor.vehiclesgtav.providers.DataProvider;
import com.dorbetor.vehiclesgtav.utility.BeanComparator;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RulesTest {

    /**
     * Public class and getter, so the comparator can look up and call getValue by its name.
     */
    public static class Bean {
        private final String value;

        Bean(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    static List<String> sorted(boolean ascending, String... values) {
        List<Bean> beans = new ArrayList<Bean>();
        for (String value : values) {
            beans.add(new Bean(value));
        }
        Collections.sort(beans, new BeanComparator(Bean.class, "getValue", ascending));
        List<String> result = new ArrayList<String>();
        for (Bean bean : beans) {
            result.add(bean.getValue());
        }
        return result;
    }

    @Test
    public void comparatorPutsEmptyAndNullLastInBothDirections() {
        // Non-empty values sort ignoring case (a, B, c), while null and then "" stay at the end
        // even when the order is descending.
        assertEquals(Arrays.asList("a", "B", "c", null, ""), sorted(true, null, "c", "", "a", "B"));
        assertEquals(Arrays.asList("c", "B", "a", null, ""), sorted(false, null, "c", "", "a", "B"));
    }

    static void load(String items) {
        DataProvider.getInstance().Load(new ByteArrayInputStream(("<container><Categories>"
                + "<category Name='Cars' IsMappable='true'><Items>" + items + "</Items></category>"
                + "</Categories></container>").getBytes()));
    }

    /**
     * Every generated item has the same four stats, so its derived values are fixed and easy to
     * check.
     */
    static String item(String id, String name, String price) {
        return "<item Id='" + id + "' Name='" + name + "' Speed='80' Brake='60' Accel='70' Handl='90'"
                + " Price='" + price + "' Sell='1' Sellable='true' ForSale='true' Seats='2'/>";
    }

    @Test
    public void providerSearchesIgnoringCaseAndKeepsDataOnBadFile() {
        load(item("1", "Alpha Roadster", "FREE") + item("2", "Beta Van", "500"));
        DataProvider data = DataProvider.getInstance();
        // "ALPHA r" matches the start of "Alpha Roadster" ignoring case; "Beta Van" does not
        // match.
        List<Item> found = data.getItemsBySearchString("ALPHA r");
        assertEquals(1, found.size());
        Item alpha = found.get(0);
        // A non-numeric price such as FREE is shown as N/A.
        assertEquals("N/A", alpha.getPrice());
        assertEquals("500", data.getItemById("2").getPrice());
        // The four stats 80, 60, 70 and 90 average 75, shown on the tenths scale as 7.5; speed 80
        // likewise becomes 8.0.
        assertEquals(7.5, alpha.getAverage(), 1e-9);
        assertEquals(8.0, alpha.getSpeed(), 1e-9);
        assertEquals("Cars", alpha.getCategory().getName());

        // This file's item lacks Speed, so the load fails: the earlier items remain and item 3 is
        // never added.
        load(item("3", "Gamma", "1").replace("Speed='80' ", ""));
        assertEquals("Alpha Roadster", data.getItemById("1").getName());
        assertNull(data.getItemById("3"));
    }
}
