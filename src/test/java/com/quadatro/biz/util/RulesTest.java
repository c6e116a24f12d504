/*
 * Plain checks of helper rules: phone, card-number and letter checks; date pattern lookup, parsing
 * and formatting; week and calendar lists; request signing; and priority order in the task
 * executor. Each test calls the helpers directly with fixed inputs, with no screens or backend.
 */
package com.quadatro.biz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quadatro.biz.entity.CalendarEntity;
import com.quadatro.biz.entity.CommonDate;
import com.quadatro.biz.entity.DataRepository;
import com.quadatro.biz.entity.SectionCalendarEntity;
import com.quadatro.biz.thread.PriorityExecutor;
import com.quadatro.biz.thread.PriorityRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of util/ and entity/ that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void checksOfPhoneCardAndCode() {
        // An eleven-digit number starting 13 passes, while one starting 12 or one only ten digits
        // long fails, so both prefix and length count.
        assertTrue(CheckUtil.isMobileNumber("13812345678"));
        assertFalse(CheckUtil.isMobileNumber("12012345678"));
        assertFalse(CheckUtil.isMobileNumber("1381234567"));
        // Luhn on 4111111111111111: double every second digit from the right, so the leading 4
        // gives 8 and seven 1s give 2 each (14). The other eight 1s add 8, and 30 divides by 10.
        // Ending in 2 makes 31, which fails.
        assertTrue(CheckUtil.isLuhnValid("4111111111111111"));
        assertFalse(CheckUtil.isLuhnValid("4111111111111112"));
        assertTrue(CheckUtil.containsLetter("12AB34"));
        assertFalse(CheckUtil.containsLetter("123456"));
    }

    @Test
    public void datePatternsAndMillis() {
        // A pattern is found from the shape of a sample: 年月 text and a slashed year/month each map
        // to their own pattern, and unknown text comes back unchanged.
        assertEquals("yyyy年MM月", JodaTimeUtil.getDefaultPattern("年月"));
        assertEquals("yyyy/MM", JodaTimeUtil.getDefaultPattern("2020/01"));
        // resolvePattern with these three flags turns a date-only sample into the full date-time
        // pattern.
        assertEquals("yyyy-MM-dd HH:mm:ss", JodaTimeUtil.resolvePattern("2020-01-01", true, true, false));
        assertEquals("plain", JodaTimeUtil.getDefaultPattern("plain"));
        // Parsing and then formatting the same date-time must round-trip exactly; unparsable text
        // gives 0 millis.
        assertEquals("2020-03-04 05:06:07", JodaTimeUtil.formatMillis(JodaTimeUtil.parseToMillis("2020-03-04 05:06:07")));
        assertEquals(0, JodaTimeUtil.parseToMillis("not a date"));
    }

    @Test
    public void weeksRunFromMondayAndRefuseAnEmptyRange() {
        // The start day is a Wednesday, so the first week is pulled back to the Monday before
        // (12.30 to 01.05) and is labelled by that Monday's month. Weeks starting on five Mondays
        // reach the end day.
        List<CommonDate> weeks = DataRepository.generateDateList("2020-01-01", "2020-01-29");
        assertEquals(5, weeks.size());
        assertEquals("12.30", weeks.get(0).getStartDateInWeek());
        assertEquals("01.05", weeks.get(0).getEndDateInWeek());
        assertEquals("2019年12月", weeks.get(0).getYearAndMonth());
        // An end day before the start day must make generateDateList throw
        // IllegalArgumentException; the empty catch lets the test pass.
        try {
            DataRepository.generateDateList("2020-01-08", "2020-01-07");
            fail("a range within one week is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void calendarDaysFillTheMonthAndPadItsFirstWeek() {
        // A range inside February gives the whole 29-day month, starting from its first day.
        List<CalendarEntity> days = DataRepository.generateCalendarEntities("2020-02-10", "2020-02-20");
        assertEquals(29, days.size());
        assertEquals("2020-02-01", days.get(0).getYearMonthDay());
        List<SectionCalendarEntity> section = DataRepository.generateDaySource(days);
        // a header, six blank cells before Saturday the 1st, then the 29 days
        assertEquals(1 + 6 + 29, section.size());
        // Index 0 is the header, indexes 1 to 6 are blanks, and index 7 is the first real day.
        assertTrue(section.get(0).isHeader);
        assertTrue(section.get(6).t.isEmptyDay());
        assertFalse(section.get(7).t.isEmptyDay());
    }

    @Test
    public void signSortsTheFieldsAndSkipsEmptyOnes() throws Exception {
        // Keys go in out of order and c is empty, so the fixed digests only match if sign sorts
        // the keys and drops the empty value.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        // The expected digests are fixed values for key k; any change to how fields are ordered,
        // filtered or hashed breaks them.
        assertEquals("A110B80A37AAB1B2B4E9A65E10D13A08", SignUtils.sign(params, "k", "md5"));
        assertEquals("E350DA8931093B2E529D0A1CBC5EE9AE", SignUtils.sign(params, "k", "hmac"));
    }

    /**
     * Builds a PriorityRunnable by setting its public priority and runnable fields.
     */
    private static PriorityRunnable task(int priority, Runnable work) {
        PriorityRunnable task = new PriorityRunnable();
        task.priority = priority;
        task.runnable = work;
        return task;
    }

    @Test
    public void submittedTasksWaitInPriorityOrder() throws Exception {
        // A single worker thread runs the first task, which blocks on the latch, so the next two
        // tasks queue while it waits.
        PriorityExecutor executor = new PriorityExecutor(1, true);
        CountDownLatch busy = new CountDownLatch(1);
        executor.submit(task(0, () -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        }));
        List<Integer> ran = new ArrayList<>();
        // Priority 5 is queued before priority 1, yet the assertion expects 1 to run first, so a
        // lower number comes off the queue first.
        executor.submit(task(5, () -> ran.add(5)));
        Future<?> last = executor.submit(task(1, () -> ran.add(1)));
        busy.countDown();
        // Waiting on the priority-1 future alone would not cover the task that runs after it;
        // shutdown and awaitTermination make sure both have run before ran is read.
        last.get();
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals("[1, 5]", ran.toString());
    }
}
