/*
 * Robolectric tests cover a pond's Graphs screen. NATIVE graphics mode makes charts really draw,
 * so their pixel colours can be counted. openGraphs logs in as the Farmer, opens the pond's
 * history through ReadingsHistoryActivityTest, picks its graph menu item, and waits until all
 * eleven pages exist and the current one has a view. pageTitled steps pages with the right arrow,
 * and pixels counts the pixels of a chart that match one colour exactly. Tests compare colour
 * counts against each other, not fixed totals, so they follow the number of points in range, out
 * of range and without a range.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;
import com.github.mikephil.charting.data.Entry;
import com.telvidor.aqu.adapters.SwipeTabAdapter;
import com.telvidor.aqu.framents.SwipeTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** J26, J27: a pond's graphs, one chart per parameter with its points coloured by the range, and one chart full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeTabsActivityTest {

    /** The charts' point colours: out of range, in range, and no culture to judge by. */
    private static final int RED = Color.rgb(193, 37, 82), GREEN = Color.rgb(0, 128, 0), YELLOW = Color.rgb(255, 255, 0);

    /** The Farmer's history of a pond, its graph menu item, and the Graphs screen it opens, once its pages are made. */
    static SwipeTabsActivity openGraphs(int pond) throws Exception {
        // Logging in here spares callers a step. cards waits for the history to load before its
        // menu item is used.
        TestServer.logIn("9876543210", "farmer123");
        ReadingsHistoryActivity history = ReadingsHistoryActivityTest.openHistory(pond);
        ReadingsHistoryActivityTest.cards(history);
        // The menu click starts the Graphs activity, and its intent is popped to build the screen.
        shadowOf(history).clickMenuItem(R.id.graph);
        SwipeTabsActivity graphs = Robolectric.buildActivity(SwipeTabsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        ViewPager pages = graphs.findViewById(R.id.viewpager);
        // Eleven pages is the count of parameter charts. The page check also waits for the current
        // fragment's view to exist.
        TestServer.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 11 && page(graphs) != null);
        return graphs;
    }

    /** The page shown. */
    static View page(SwipeTabsActivity graphs) {
        ViewPager pages = graphs.findViewById(R.id.viewpager);
        // The view of the adapter's fragment for the current index is returned, or null until that
        // view is made.
        return ((SwipeTabAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
    }

    /** The right arrow pressed until the page with that title shows. */
    static View pageTitled(SwipeTabsActivity graphs, String title) {
        // The title must belong to some page. Idling after each press lets the header's tab title
        // update before it is read again.
        while (!text(graphs.getWindow().getDecorView(), R.id.tab_title).equals(title)) {
            graphs.findViewById(R.id.right_nav).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page(graphs);
    }

    /** How many pixels of the drawn chart have that colour. */
    static int pixels(View screen, int color) {
        View chart = screen.findViewById(R.id.chart);
        // The chart must be laid out: Bitmap.createBitmap throws for a width or height of zero.
        Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        int count = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Only exact ARGB matches count, so blended edge pixels of other shades are left
                // out.
                count += drawn.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void graphsShowTheCultureAndAChartPerParameterColouredByRange() throws Exception {
        SwipeTabsActivity graphs = openGraphs(2);
        View screen = graphs.getWindow().getDecorView();
        // looked up by the culture category's id (2) in all three tables
        TestServer.waitUntil(() -> text(screen, R.id.culture_type).equals("Fish") && text(screen, R.id.water_type).equals("Canal/Fresh Water")
                && text(screen, R.id.soil_type).equals("Alluvial Soil"));
        // The culture layout shows only for a pond with a culture; the preparatory pond test
        // expects it GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.culture_layout).getVisibility());
        assertEquals("2024-10-15", text(screen, R.id.csd_text));
        // The start day counts as day one: a culture begun 2024-10-15 and viewed that same day
        // shows "1 Days".
        assertEquals((ChronoUnit.DAYS.between(LocalDate.of(2024, 10, 15), LocalDate.now()) + 1) + " Days", text(screen, R.id.culture_age_text));
        // The pond name is upper-cased with a trailing comma, and the barcode ends with a period.
        assertEquals("POND A2,", text(screen, R.id.tankname));
        assertEquals("AQUPOND0000000002.", text(screen, R.id.barcode));

        // the last five readings' temperatures are all in 25-32
        View temperature = page(graphs);
        assertEquals("Temparature (°C)", text(screen, R.id.tab_title));
        assertEquals("Temparature (°C)", text(temperature, R.id.y_axis_label1));
        assertTrue(pixels(temperature, GREEN) > 0);
        assertEquals(0, pixels(temperature, RED));

        // TAN 0.41, 1.4 (above 0-1), none (-1: no point), 0.41, 0.39: one red point, three green
        View tan = pageTitled(graphs, "TAN (ppm)");
        assertEquals("TAN (ppm)", text(tan, R.id.y_axis_label1));
        assertTrue(pixels(tan, RED) > 0);
        // One red point against three green ones keeps red under half the green area.
        assertTrue(2 * pixels(tan, RED) < pixels(tan, GREEN));

        // a recreated screen (rotation) shows the same header
        View recreated = Robolectric.buildActivity(SwipeTabsActivity.class, graphs.getIntent()).setup().recreate().get().getWindow().getDecorView();
        for (int id : new int[]{R.id.farmername, R.id.barcode, R.id.mobile, R.id.tankname}) {
            assertEquals(text(screen, id), text(recreated, id));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appMadeTestsPredictedTanIsAPointOnThePondsTanPage() throws Exception {
        // The new test's reading must exist before the graphs load, so it is made first. Its
        // predicted TAN is cast to float to match the chart's point values.
        TestResultsTest.resultsOfANewTest();
        float predicted = (float) TestResultsTest.newestReadingOfPondA1().getJSONObject("predictedValues").getDouble("tan");
        SwipeTabsActivity graphs = openGraphs(1);
        pageTitled(graphs, "TAN (ppm)");
        ViewPager pages = graphs.findViewById(R.id.viewpager);
        // Reflection reads the fragment's private entries list, the points behind the TAN chart.
        Field points = SwipeTabFragment.class.getDeclaredField("entries");
        points.setAccessible(true);
        List<Entry> tan = (List<Entry>) points.get(((SwipeTabAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()));
        assertTrue(tan.stream().anyMatch(point -> point.getVal() == predicted));
    }

    @Test
    public void preparatoryPondIsDrawnWithoutRangesAndAPondWithoutReadingsHasNoGraphs() throws Exception {
        SwipeTabsActivity graphs = openGraphs(3);
        assertEquals(View.GONE, graphs.findViewById(R.id.culture_layout).getVisibility());
        View ph = pageTitled(graphs, "Ph (mol/L)");
        // With no culture to judge by, every point is yellow and none is green or red.
        assertTrue(pixels(ph, YELLOW) > 0);
        assertEquals(0, pixels(ph, GREEN) + pixels(ph, RED));

        // Pond B2's ended culture has no readings: its history offers no graph item, and the screen itself says so
        ReadingsHistoryActivity history = ReadingsHistoryActivityTest.openHistory(4);
        // Pond B2's history offers no graph item, so the Graphs intent is built by hand with the
        // pond's id and name.
        SwipeTabsActivity none = Robolectric.buildActivity(SwipeTabsActivity.class,
                new Intent(history, SwipeTabsActivity.class).putExtra("selectedPondId", 4).putExtra("pondName", "Pond B2")).setup().get();
        TestServer.waitUntil(() -> TestServer.dialogMessage().equals("Graph data not avilable"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());
    }

    @Test
    public void fullScreenGraphShowsThePagesParameter() throws Exception {
        SwipeTabsActivity graphs = openGraphs(2);
        // Tapping the page's image opens that page's parameter in GraphsActivity.
        pageTitled(graphs, "TAN (ppm)").findViewById(R.id.image).performClick();
        Intent started = shadowOf(graphs).getNextStartedActivity();
        assertEquals(GraphsActivity.class.getName(), started.getComponent().getClassName());
        GraphsActivity full = Robolectric.buildActivity(GraphsActivity.class, started).setup().get();
        View screen = full.getWindow().getDecorView();
        assertEquals("TAN (ppm)", text(screen, R.id.y_axis_label2));
        assertEquals("Pond A2", text(screen, R.id.pondName));
        assertEquals("AQUPOND0000000002", text(screen, R.id.barcode));
        assertEquals("Ravi", text(screen, R.id.farmerName));
        // up to ten readings: the six of the pond, one of them out of range and one without TAN
        assertTrue(pixels(screen, RED) > 0);
        // Of six readings, one has no TAN and one is out of range, leaving four green to one red,
        // so red stays under a third of green.
        assertTrue(3 * pixels(screen, RED) < pixels(screen, GREEN));

        // The exit control finishes the full-screen activity.
        screen.findViewById(R.id.exitscreen).performClick();
        assertTrue(full.isFinishing());
    }
}
