package stats;

import app.solmevan.NqeScore;

/**
 * The scores a session collected: how many and their sum (the estimator averages them under this
 * object's lock).
 */
public final class ScoreStats {
    public int count;
    public double total;

    public synchronized void add(NqeScore score) {
        count++;
        total += score.getNqeScore();
    }
}
