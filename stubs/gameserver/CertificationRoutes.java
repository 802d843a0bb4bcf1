/*
 * Stand-in routes of the real-name and anti-addiction service: the holiday data at
 * api.example/auth/getHolidays, {"status":1,"msg":"ok","data":[<every holiday of the year, yyyy-MM-dd>]}.
 * The year is the query's "year", else this year's; its holidays are the Saturdays and Sundays and
 * the fixed festivals (1 January, 1 to 5 May, 1 to 7 October), changed by the days that a test set
 * with setHoliday (state "holidays": date -> "1" holiday, "0" working day).
 */
package gameserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CertificationRoutes {

    static String answer(GameServer.Request r) {
        if (!"api.example".equals(r.host) || !"/auth/getHolidays".equals(r.path)) {
            return null;
        }
        Matcher m = Pattern.compile("(?:^|&)year=(\\d{4})").matcher(r.query);
        int year = m.find() ? Integer.parseInt(m.group(1)) : LocalDate.now().getYear();
        Map<String, String> overrides = GameServer.state("holidays");
        StringBuilder days = new StringBuilder();
        for (LocalDate d = LocalDate.of(year, 1, 1); d.getYear() == year; d = d.plusDays(1)) {
            int md = d.getMonthValue() * 100 + d.getDayOfMonth();
            boolean holiday = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY
                    || md == 101 || (md >= 501 && md <= 505) || (md >= 1001 && md <= 1007);
            String kept = overrides.get(d.toString());
            if (kept != null ? kept.equals("1") : holiday) {
                days.append(days.length() > 0 ? "," : "").append('"').append(d).append('"');
            }
        }
        return "{\"status\":1,\"msg\":\"ok\",\"data\":[" + days + "]}";
    }

    /** Test switch: makes a day (yyyy-MM-dd) a holiday or a working day. */
    public static void setHoliday(String date, boolean holiday) {
        GameServer.state("holidays").put(date, holiday ? "1" : "0");
    }
}
