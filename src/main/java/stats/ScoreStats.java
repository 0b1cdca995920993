package stats;

import app.solmevan.NQEScore;

/**
 * The scores a session collected: how many and their sum (the estimator averages them under this
 * object's lock).
 */
public final class ScoreStats {
    public int count;
    public double total;

    public synchronized void add(NQEScore score) {
        count++;
        total += score.getNqeScore();
    }
}
