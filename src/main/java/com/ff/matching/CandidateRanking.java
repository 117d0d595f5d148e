/*
 * Collects contact ids found by separate searches and picks one as the match. Each add or
 * addCandidate finds or creates a Candidate and records a hit. getTopCandidates then sets rank to
 * -1 on the live candidates, which makes best fall back to their score. Entries sit in a list
 * whose first count items are live, with a map from id to entry.
 */
package com.ff.matching;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CandidateRanking {

    private static int ranks[] = new int[64];
    private static int pages[] = new int[64];

    static {

        setRank(0, 0, 99, 99);
        
        setRank(1, 1, 90, 90);
        setRank(2, 2, 50, 80);

        setRank(2, 4, 30, 60);
        setRank(2, 3, 50, 60);

        setRank(4, 4, 50, 60);
        setRank(4, 2, 50, 60);
        setRank(4, 3, 50, 60);

        setRank(3, 3, 50, 60);
        setRank(3, 2, 50, 60);
        setRank(3, 4, 50, 60);

    }

    /**
     * column and row must each stay within 0–7 to land inside the 64 slots. Example: column 2, row
     * 4 writes index 4 × 8 + 2 = 34.
     */
    private static final void setRank(int column, int row, int rank, int page) {
        // Tables are laid out as 8 columns per row
        int index = row * 8 + column;
        ranks[index] = rank;
        pages[index] = page;
    }

    /**
     * A known id returns its existing entry, so a contact found by both email and phone gains hits
     * on one candidate instead of two.
     */
    private Candidate findCandidate(long l) {
        Candidate candidate = (Candidate) index.get(l);
        if (candidate == null) {
            // Entries at positions from count onward are reset and reused instead of a new
            // Candidate being allocated.
            if (entries.size() > count) {
                // Reuse a previously allocated entry
                candidate = (Candidate) entries.get(count);
                candidate.reset(l);
            } else {
                candidate = new Candidate(l);
                entries.add(candidate);
            }
            count++;
            index.put(l, candidate);
        }

        return candidate;
    }

    private void track(long l) {
        Candidate candidate = findCandidate(l);
        candidate.recordHit();
    }

    /**
     * Returns the ids whose score is at least 50, or null rather than an empty list when none
     * qualify. As a side effect, every live candidate that is not done gets rank -1, which best
     * depends on.
     */
    public final List getTopCandidates() {
        ArrayList arraylist = null;
        int i = 0;
        do {
            if (i >= count) {
                break;
            }
            Candidate candidate = (Candidate) entries.get(i);
            if (!candidate.done) {
                if (candidate.score >= 50) {
                    if (arraylist == null) {
                        arraylist = new ArrayList();
                    }
                    arraylist.add(Long.valueOf(candidate.id));
                }
                candidate.rank = -1;
            }
            i++;
        } while (true);

        return arraylist;
    }

    private final PresenceFlags first;
    private final PresenceFlags second;
    private final HashMap index;
    private final ArrayList entries;
    private int count;

    public CandidateRanking() {
        index = new HashMap();
        entries = new ArrayList();
        count = 0;
        first = new PresenceFlags();
        second = new PresenceFlags((byte) 0);
    }

    public final void add(long l) {
        track(l);
    }

    /**
     * A flagged live candidate is returned at once. Otherwise the method returns the highest
     * effective score of at least 50, or -1. Ties go to the earliest entry because the comparison
     * is strict. Example: ids 5 and 7 with one hit each both score 71, so 5 is returned.
     */
    public final long best() {
        long bestId = -1L;
        int bestScore = 0;
        int j = 0;
        do {
            if (j >= count) {
                break;
            }

            Candidate candidate = (Candidate) entries.get(j);

            if (!candidate.done) {
                if (candidate.flagged) {
                    return candidate.id;
                }

                // rank starts at 0, so without a prior getTopCandidates() score is 0 and never
                // qualifies.
                int score = candidate.rank != -1 ? candidate.rank : candidate.score;

                if (score >= 50 && score > bestScore) {
                    bestId = candidate.id;
                    bestScore = score;
                }
            }

            j++;
        } while (true);

        return bestId;
    }

    public final void addCandidate(long l) {
        track(l);
    }


    @Override
    public final String toString() {
        return entries.toString();
    }
}
