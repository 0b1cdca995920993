/*
 * Exposes how many tasks a rejection handler has rejected so far.
 */
package threadpool;

public interface RejectionStats {
    
    int getRejectedCount();

}
