/*
 * Formats metres for display. Above 1000 it gives kilometres to one decimal and drops a trailing
 * .0, so 1500 gives 1.5km and 2000 gives 2km. Otherwise it gives truncated whole metres, so 999.9
 * gives 999m.
 */
package fm.lele.app.g;

import java.text.DecimalFormat;

public class DistanceFormatter {

    public static String formatDistance(float distance) {
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        String distanceStr = null;
        if (distance > 1000) {
            distanceStr = decimalFormat.format(distance / 1000f);
            if (distanceStr.contains(".0")) {
                distanceStr = distanceStr.replace(".0", "");
            }
            distanceStr = distanceStr + "km";
        } else {
            distanceStr = ((int) distance) + "m";
        }
        return distanceStr;
    }

}
