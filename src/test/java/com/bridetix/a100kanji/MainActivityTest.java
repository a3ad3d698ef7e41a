/*
 * Drives MainActivity under Robolectric and checks the quiz it shows: a kanji with three answer
 * buttons, one holding the right answer in the slot named by decider and the others filled from
 * indices q and p. Each test builds a fresh activity with start(), clicks answers picked from
 * decider, and reads texts, colours and counters back through the activity's fields. The tests
 * cover scoring in increase and increase2, switching between meaning and reading modes, and how
 * net right answers raise difficulty and save it in default shared preferences, which the last
 * test seeds before starting.
 */
package com.bridetix.a100kanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Button backgrounds are compared with these two to tell the selected mode button (BLUE) from
     * the other (LIGHT); BLUE is also the answer text colour after a reset.
     */
    static final int BLUE = Color.parseColor("#1235B4");
    static final int LIGHT = Color.parseColor("#3459E0");
    /**
     * Answer button ids in slot order, so slot k (1 to 3, as decider counts) is ANSWERS[k - 1].
     */
    static final int[] ANSWERS = {R.id.meaningV, R.id.meaning2V, R.id.meaning3V};

    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only draws made after setup use this seeded generator, so the questions after the first
        // one repeat from run to run.
        a.rand = new Random(7);
        return a;
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Button answer(MainActivity a, boolean right) {
        // A wrong slot is the next one round: decider 1 gives 2, 2 gives 3 and 3 gives 1, so it
        // never equals the right slot.
        int slot = right ? a.decider : a.decider % 3 + 1;
        return a.findViewById(ANSWERS[slot - 1]);
    }

    static int background(MainActivity a, int id) {
        // The cast assumes plain colour backgrounds; any other drawable throws ClassCastException.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    /** The shown question: kanjiL[n], the right answer in the decider's view, and the layout rule. */
    static void assertQuestion(MainActivity a, String[] list) {
        assertEquals(a.kanjiL[a.n], text(a, R.id.kanjiV));
        assertEquals(list[a.n], text(a, ANSWERS[a.decider - 1]));
        // q fills the first free slot and p the last, e.g. decider 1 puts q in meaning2V and p in
        // meaning3V, decider 2 puts q in meaningV and p in meaning3V, decider 3 puts q in
        // meaning2V and p in meaningV.
        assertEquals(list[a.q], text(a, a.decider == 2 ? R.id.meaningV : R.id.meaning2V));
        assertEquals(list[a.p], text(a, a.decider == 3 ? R.id.meaningV : R.id.meaning3V));
    }

    @Test
    public void startShowsTheFirstQuestionInMeaningMode() {
        MainActivity a = start();
        // The opening question is fixed: index 0 with the right answer in slot 1, q at 5 and p at
        // 3.
        assertEquals("\u4e00", text(a, R.id.kanjiV));
        assertEquals(a.meaningL[0], text(a, R.id.meaningV));
        assertEquals(a.meaningL[5], text(a, R.id.meaning2V));
        assertEquals(a.meaningL[3], text(a, R.id.meaning3V));
        assertEquals("one", a.meaningL[0]);
        // With no saved value, both ranges start at 5.
        assertEquals(5, a.difficulty);
        assertEquals(5, a.difficulty2);
        assertEquals(BLUE, background(a, R.id.meaningBtn));
        assertEquals(LIGHT, background(a, R.id.readingBtn));
    }

    @Test
    public void rightMeaningBringsNewQuestionsWithThreeDifferentAnswers() {
        MainActivity a = start();
        for (int i = 0; i < 8; i++) {
            answer(a, true).performClick();
            assertQuestion(a, a.meaningL);
            // With difficulty 5, every index after an answer falls in 1 to 5.
            assertTrue(a.n >= 1 && a.q >= 1 && a.p >= 1 && a.n <= 5 && a.q <= 5 && a.p <= 5);
            assertTrue(a.n != a.q && a.n != a.p && a.q != a.p);
        }
        // Each right meaning answer adds one, so eight clicks give 8.
        assertEquals(8, a.increase);
    }

    @Test
    public void wrongAnswerTurnsRedTakesAPointAndTheNextQuestionResetsColours() {
        MainActivity a = start();
        Button wrong = answer(a, false);
        wrong.performClick();
        // A wrong click marks only that button, costs a point and keeps the same kanji on screen.
        assertEquals(Color.RED, background(a, wrong.getId()));
        assertEquals(Color.WHITE, wrong.getCurrentTextColor());
        assertEquals(-1, a.increase);
        assertEquals("\u4e00", text(a, R.id.kanjiV));
        // The next right answer brings increase back to 0 and resets all three buttons.
        answer(a, true).performClick();
        assertEquals(0, a.increase);
        for (int id : ANSWERS) {
            assertEquals(Color.WHITE, background(a, id));
            assertEquals(BLUE, ((TextView) a.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void readingButtonShowsKanaThenFlipsBetweenRomajiAndKana() {
        MainActivity a = start();
        a.findViewById(R.id.readingBtn).performClick();
        // Reading mode keeps the question indices and swaps in japL, with the mode buttons'
        // colours swapped.
        assertEquals("\u30a4\u30c1, \u30a4\u30c4, \u3072\u3068, \u3072\u3068-\u3064", text(a, R.id.meaningV));
        assertEquals(a.japL[5], text(a, R.id.meaning2V));
        assertEquals(a.japL[3], text(a, R.id.meaning3V));
        assertEquals(BLUE, background(a, R.id.readingBtn));
        assertEquals(LIGHT, background(a, R.id.meaningBtn));
        // Each further reading click alternates between engL and japL for the same question.
        a.findViewById(R.id.readingBtn).performClick();
        assertQuestion(a, a.engL);
        a.findViewById(R.id.readingBtn).performClick();
        assertQuestion(a, a.japL);
    }

    @Test
    public void meaningButtonActsOnlyInReadingMode() {
        MainActivity a = start();
        answer(a, true).performClick();
        // In meaning mode the click changes nothing: meaning stays 1 and its button stays BLUE.
        a.findViewById(R.id.meaningBtn).performClick();
        assertEquals(1, a.meaning);
        assertEquals(BLUE, background(a, R.id.meaningBtn));
        a.findViewById(R.id.readingBtn).performClick();
        // From reading mode it restores meaningL answers for the current question and the original
        // button colours.
        a.findViewById(R.id.meaningBtn).performClick();
        assertQuestion(a, a.meaningL);
        assertEquals(BLUE, background(a, R.id.meaningBtn));
        assertEquals(LIGHT, background(a, R.id.readingBtn));
    }

    @Test
    public void readingAnswersInKanaAndRomajiCountOnDifficulty2() {
        MainActivity a = start();
        a.findViewById(R.id.readingBtn).performClick();
        // Trace of increase2: right gives 1, wrong gives 0, right again after the flip to engL
        // gives 1, while increase stays 0.
        answer(a, true).performClick();
        assertQuestion(a, a.japL);
        answer(a, false).performClick();
        a.findViewById(R.id.readingBtn).performClick();
        answer(a, true).performClick();
        assertQuestion(a, a.engL);
        assertEquals(1, a.increase2);
        assertEquals(0, a.increase);
    }

    @Test
    public void netRightAnswersPastTheBarWidenAndSaveTheRange() {
        MainActivity a = start();
        for (int i = 0; i < 8; i++) answer(a, true).performClick();
        answer(a, false).performClick();
        answer(a, true).performClick();
        assertEquals(5, a.difficulty); // 8 net right: not yet past sqrt(5)*4
        // The ninth net right answer passes the bar of about 8.94, so difficulty steps from 5 to 8
        // and increase restarts at 0.
        answer(a, true).performClick();
        assertEquals(8, a.difficulty);
        assertEquals(0, a.increase);
        a.findViewById(R.id.readingBtn).performClick();
        // One more right reading answer makes increase2 10, past the same bar for difficulty2 of
        // 5.
        a.increase2 = 9;
        answer(a, true).performClick();
        assertEquals(8, a.difficulty2);

        // A new activity reads both saved values, and within ten questions some index exceeds 5
        // while none exceeds 8.
        MainActivity b = start();
        assertEquals(8, b.difficulty);
        assertEquals(8, b.difficulty2);
        boolean wider = false;
        for (int i = 0; i < 10; i++) {
            answer(b, true).performClick();
            wider |= b.n > 5;
            assertTrue(b.n <= 8 && b.q <= 8 && b.p <= 8);
        }
        assertTrue(wider);
    }

    @Test
    public void aStepAtTheTopKeepsEveryIndexInsideTheLists() {
        // Seeding 998 before start makes the activity open at that difficulty.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("key", 998).commit();
        MainActivity a = start();
        // 127 net right answers pass 4·sqrt(998) ≈ 126.4, yet difficulty and its saved value stay
        // 998.
        a.increase = 126;
        answer(a, true).performClick();
        assertEquals(998, a.difficulty);
        assertEquals(998, PreferenceManager.getDefaultSharedPreferences(a).getInt("key", 0));
        for (int i = 0; i < 300; i++) {
            answer(a, true).performClick();
            assertTrue(a.n < a.kanjiL.length && a.q < a.meaningL.length && a.p < a.meaningL.length);
        }
        // Equal lengths in each pair make the bounds checked above hold for engL and japL too.
        assertEquals(a.kanjiL.length, a.meaningL.length);
        assertEquals(a.engL.length, a.japL.length);
    }
}
