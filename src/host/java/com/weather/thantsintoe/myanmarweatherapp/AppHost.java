/*
 * The start command's host: runs MainActivity under Robolectric, against the forecast stand-in
 * from stubs/ (started here on a free loopback port, with forecast.base.url pointed at it), on a
 * phone set to Myanmar time (the pom's user.timezone). It prints what the screen shows and then
 * replays the user's actions from -Dactions in order, printing the screen after each. It asserts
 * nothing and the test command does not run it (its name matches no test pattern). Actions, cards
 * and menu entries counted from 1:
 *   tap=N      tap city card N (touch events through the list)
 *   back       the back key
 *   menu       open the city menu
 *   tick=N     tick menu entry N (untick=N unticks it)
 *   ok         confirm the menu
 * mvn -q test -Dtest=AppHost -Dactions="tap=2 back menu untick=1 tick=3 ok"
 */
package com.weather.thantsintoe.myanmarweatherapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weather.thantsintoe.myanmarweatherapp.activities.MainActivity;
import com.weather.thantsintoe.myanmarweatherapp.fragments.MainFragment;

import forecast.ForecastServer;

import java.time.Duration;
import java.util.function.LongSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private MainActivity activity;

    @Test
    public void run() throws Exception {
        HttpServer server = ForecastServer.start(0, new LongSupplier() {
            @Override
            public long getAsLong() {
                return System.currentTimeMillis() / 1000;
            }
        });
        System.setProperty("forecast.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            print("start");
            for (String action : System.getProperty("actions", "").trim().split("\\s+")) {
                if (!action.isEmpty()) {
                    perform(action);
                    settle();
                    print(action);
                }
            }
        } finally {
            server.stop(0);
        }
    }

    private void perform(String action) {
        String[] parts = action.split("=");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        switch (parts[0]) {
            case "tap":
                tap(Integer.parseInt(parts[1]) - 1);
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "menu":
                shadowOf(activity).clickMenuItem(R.id.action_choose_cities);
                break;
            case "tick":
            case "untick":
                int position = Integer.parseInt(parts[1]) - 1;
                ListView list = dialog.getListView();
                if (list.isItemChecked(position) != parts[0].equals("tick")) {
                    list.setSelection(position);
                    idle();
                    list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()),
                            position, list.getItemIdAtPosition(position));
                }
                break;
            case "ok":
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /** A finger's tap on the middle of the card at this adapter position of the city list. */
    private void tap(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_city);
        View card = show(list, position);
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the list until the item at this position is laid out, and returns its view. */
    private View show(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        if (item == null) {
            list.scrollToPosition(position);
            idle();
            item = list.getLayoutManager().findViewByPosition(position);
        }
        return item;
    }

    /** Runs what is due on the main looper in the next 100 ms of its clock: messages, layout. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the downloads have stopped adding reports for a second. */
    private void settle() throws InterruptedException {
        int reports = -1;
        long stableSince = System.currentTimeMillis();
        long deadline = stableSince + 15000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            int now = MainFragment.WeatherReportListOfDifferentCities.size();
            if (now != reports) {
                reports = now;
                stableSince = System.currentTimeMillis();
            } else if (now > 0 && System.currentTimeMillis() - stableSince > 1000) {
                return;
            }
            Thread.sleep(50);
        }
    }

    private void print(String action) {
        StringBuilder out = new StringBuilder("\n=== after " + action + " ===\n");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (activity.isFinishing()) {
            out.append("(the app has closed)\n");
        } else if (dialog != null && dialog.isShowing()) {
            ListView list = dialog.getListView();
            out.append("dialog: ").append(shadowOf(dialog).getTitle()).append('\n');
            for (int i = 0; i < list.getCount(); i++) {
                out.append(String.format("  %2d [%s] %s%n", i + 1, list.isItemChecked(i) ? "x" : " ",
                        list.getItemAtPosition(i)));
            }
            out.append("  buttons: ").append(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText())
                    .append(", ").append(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText()).append('\n');
        } else {
            out.append("title: ").append(activity.getTitle()).append(" (menu: ")
                    .append(activity.getString(R.string.choose_cities)).append(")\n");
            printView(activity.findViewById(R.id.fragment_container), "", out);
        }
        System.out.print(out);
    }

    private void printView(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView) {
            line.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof ImageView) {
            line.append("image ").append(drawableName(((ImageView) view).getDrawable())).append(' ');
        }
        String background = drawableName(view.getBackground());
        if (!background.equals("(none)")) {
            line.append("background ").append(background).append(' ');
        }
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (line.length() > 0) {
            out.append(indent).append(name).append(": ").append(line.toString().trim()).append('\n');
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int count = list.getAdapter().getItemCount();
            out.append(indent).append(name).append(": ").append(count).append(" cards\n");
            for (int position = 0; position < count; position++) {
                out.append(indent).append("  card ").append(position + 1).append(":\n");
                printView(show(list, position), indent + "    ", out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }

    private String drawableName(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return String.format("#%06X", ((ColorDrawable) drawable).getColor() & 0xFFFFFF);
        }
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id <= 0 ? "(none)" : activity.getResources().getResourceEntryName(id);
    }
}
