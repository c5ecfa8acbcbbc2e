/*
 * Tests SoeResultAdapter turning evaluation JSON into response and result objects, and the
 * equality of its word objects. The parse test uses capitalised keys inside result and snake_case
 * keys outside. It checks that keys named unlike their getters, such as final, KeyWordHits and
 * MemEndTime, still land on them. Empty input ends in a NullPointerException. Two words are equal
 * when begin time, word and match tag agree, whatever their end times and scores.
 */
package com.ralronex.course.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The oral-evaluation result as the recite screen reads it from the evaluation SDK's JSON. */
public class SoeResultAdapterTest {

    @Test
    public void convertReadsTheCapitalisedResultKeys() {
        String json = "{\"code\":0,\"voice_id\":\"v1\",\"final\":1,\"result\":{\"SentenceId\":2,"
                + "\"PronAccuracy\":81.5,\"SuggestedScore\":78.0,\"KeyWordHits\":[0,2],"
                + "\"Words\":[{\"MemBeginTime\":10,\"MemEndTime\":300,\"Word\":\"hello\",\"MatchTag\":0,"
                + "\"PronAccuracy\":90.0}]}}";

        TAIOralEvaluationResponse response = new SoeResultAdapter().convert(json);

        assertEquals("v1", response.getVoiceId());
        assertEquals(1, response.getFinalResult());
        TAIOralEvaluationRet ret = response.getResult();
        assertEquals(2, ret.getSentenceId());
        assertEquals(81.5, ret.getPronAccuracy(), 0.0);
        assertEquals(java.util.Arrays.asList(0, 2), ret.getKeywordHits());
        assertEquals("hello", ret.getWords().get(0).getWord());
        // MemEndTime 300 comes out through getEndTime.
        assertEquals(300, ret.getWords().get(0).getEndTime());
    }

    @Test
    public void emptyInputThrows() {
        // Empty input fails with a NullPointerException, not a parse exception.
        assertThrows(NullPointerException.class, () -> new SoeResultAdapter().convert(""));
    }

    @Test
    public void wordsCompareByBeginTimeWordAndMatchTagOnly() {
        TAIOralEvaluationWord first = new TAIOralEvaluationWord(10, 300, 90.0, 1.0, "hello", 0);
        // This word differs from first only in end time and both scores, and still equals it.
        TAIOralEvaluationWord rescored = new TAIOralEvaluationWord(10, 280, 40.0, 0.5, "hello", 0);
        TAIOralEvaluationWord mismatched = new TAIOralEvaluationWord(10, 300, 90.0, 1.0, "hello", 2);

        assertEquals(first, rescored);
        assertNotEquals(first, mismatched);
        assertNotEquals(first, null);
    }
}
