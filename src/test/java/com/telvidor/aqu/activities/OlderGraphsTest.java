/*
 * Checks the two graph screens by capturing the text their chart views draw. drawnTexts renders a
 * chart into a bitmap-backed Canvas and collects every drawn string in order through Robolectric's
 * legacy canvas shadow. Each test compares the tail of that list with values it formats itself
 * from readings fetched from the server. The first test fills static fields of SwipeTabsActivity
 * and ReadingsHistoryActivity before building TabbedGraphsActivity, because its pages read them.
 * The second test picks a parameter in GraphsActivity_spinner's spinner and checks the chart it
 * draws.
 */
package com.telvidor.aqu.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvidor.aqu.R;
import com.telvidor.aqu.TestServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** U9: the older graph screens: a pond's readings a page per parameter, and the parameter picked in a spinner. */
@RunWith(RobolectricTestRunner.class)
public class OlderGraphsTest {

    /** The texts a chart draws: its y-axis labels, its x labels, then the value at each point. */
    private static List<String> drawnTexts(View chart) {
        // The bitmap takes the chart's laid-out size. createBitmap rejects a width or height of 0,
        // so the chart must be measured and laid out before this is called.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // The legacy canvas shadow keeps a history of every drawText call, which the loop below
        // reads in drawing order.
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void pondReadingsShowAPagePerParameter() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        // the pages' charts colour points by the ranges and culture that the history's graphs screen leaves behind
        SwipeTabsActivity.paramsRanges = (JSONArray) TestServer.serverGet("/api/aqu/parameterranges/culture_category_id/1");
        SwipeTabsActivity.culture_type = new TextView(RuntimeEnvironment.getApplication());
        SwipeTabsActivity.culture_type.setText("Shrimp");
        // Given as a String, the type of that static field.
        ReadingsHistoryActivity.selectPondCultureId = "1";
        TabbedGraphsActivity graphs = Robolectric.buildActivity(TabbedGraphsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabbedGraphsActivity.class)
                .putExtra("pondId", 1).putExtra("pondName", "Pond A1")).setup().get();
        ViewPager pages = graphs.findViewById(R.id.viewpager);
        // Needs both the adapter and at least one page view created before page 0 can be
        // inspected.
        TestServer.waitUntil(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals(7, pages.getAdapter().getCount());
        TabLayout tabs = graphs.findViewById(R.id.tabLayout);
        String[] labels = {"Temparature", "Ph", "Conductivity", "Do", "Tds", "Salinity", "SpecificGravity"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], tabs.getTabAt(i).getText().toString());
        }

        // the first page charts the temperature of the pond's five newest readings, in whole degrees
        View page = pages.getChildAt(0);
        assertEquals("Temparature (°C)", ((TextView) page.findViewById(R.id.y_axis_label1)).getText().toString());
        // Fetches the pond's readings straight from the server, with offset 0, so the test
        // computes the expected chart values from the same data the page charts.
        JSONArray readings = (JSONArray) TestServer.serverSend("POST", "/api/aqu/readings/tank", "{\"tankId\": 1, \"offset\": 0}");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // The float cast comes first because the chart keeps values as floats. "###,###,##0"
            // then rounds to whole degrees with grouping; a reading of 29.6, for example, is drawn
            // as "30".
            values.add(new DecimalFormat("###,###,##0").format((float) readings.getJSONObject(i).getDouble("temperature")));
        }
        List<String> drawn = drawnTexts(page.findViewById(R.id.chart));
        // By drawnTexts' order the point values come last, so the final five strings are the five
        // charted temperatures.
        assertEquals(values, drawn.subList(drawn.size() - 5, drawn.size()));
    }

    @Test
    public void pickedParameterIsCharted() throws Exception {
        TestServer.logIn("9876543210", "farmer123");
        GraphsActivity_spinner graphs = Robolectric.buildActivity(GraphsActivity_spinner.class).setup().get();
        Spinner parameter = graphs.findViewById(R.id.param_spinner);
        // The listener is set only once the screen has finished preparing the spinner; selecting
        // before that would not be seen.
        TestServer.waitUntil(() -> parameter.getOnItemSelectedListener() != null);
        parameter.setSelection(2, false); // pH
        // Running the looper delivers the selection, so the chart is redrawn for that parameter
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // pond 2's four newest readings of its last ten days: the date of each, then its pH
        JSONArray readings = (JSONArray) TestServer.serverSend("POST", "/api/aqu/readings/date", "{\"tank_id\": 2, \"dayCount\": 10, \"offset\": 0}");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Keeps the part of the ISO timestamp before "T", which is the form the chart's x
            // labels take.
            expected.add(readings.getJSONObject(i).getString("time").split("T")[0]);
        }
        for (int i = 0; i < 4; i++) {
            // One decimal place: a pH of 7.26, for example, is drawn as "7.3".
            expected.add(new DecimalFormat("0.0").format((float) readings.getJSONObject(i).getDouble("pH")));
        }
        List<String> drawn = drawnTexts(graphs.findViewById(R.id.chart));
        // The last eight strings are the four x labels and then the four point values, as the
        // expected list is built.
        assertEquals(expected, drawn.subList(drawn.size() - 8, drawn.size()));
    }
}
