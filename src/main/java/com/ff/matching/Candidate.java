/*
 * Scoring state for one contact id during matching. CandidateRanking reads and sets rank and score
 * directly, and compareTo orders candidates by descending rank value.
 */
package com.ff.matching;

public final class Candidate implements Comparable {

    long id;
    boolean flagged;
    boolean done;
    int rank;
    int score;
    private int hits;

    public Candidate(long l) {
        id = l;
    }

    /**
     * done gives 0, flagged gives 100, otherwise 1000 × max(rank, score) + hits. Example: rank 0,
     * score 71, two hits gives 71002.
     */
    private int rankValue() {
        if (done) {
            return 0;
        }
        if (flagged) {
            return 100;
        }

        int r = rank > score ? rank : score;

        return 1000 * r + hits;
    }

    @Override
    public final int compareTo(Object obj) {
        return ((Candidate) obj).rankValue() - rankValue();
    }

    public final void recordHit() {
        // Each hit raises score to 71 if it is lower and counts one more hit; score is never
        // lowered here.
        int hitScore = 71;

        if (hitScore > score) {
            score = hitScore;
        }

        hits++;

    }

    public final void reset(long l) {
        id = l;
        flagged = false;
        done = false;
        rank = 0;
        score = 0;
        hits = 0;
    }


    @Override
    public final String toString() {
        return id + ": " + rank + "/" + score + "(" + hits + ")";
    }
}
