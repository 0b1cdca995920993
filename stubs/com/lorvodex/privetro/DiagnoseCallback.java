// Stand-in for the in-house network diagnosis library's callback (a private library): told when the
// basic network and device rows of the diagnosis screen have been gathered.
package com.lorvodex.privetro;

public interface DiagnoseCallback {
    void onBasicInfoReady();
}
