/*
 * Diagnosis result listener whose callback ignores every result list.
 */
package app.zenvolio;

import java.util.List;

import privetro.DiagnoseResultListener;

public final class ListCallback implements DiagnoseResultListener {
    @Override
    public final void onResultsReady(List list) {
    }
}
