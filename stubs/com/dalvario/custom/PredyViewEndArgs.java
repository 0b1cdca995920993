// Stand-in for the Predy animation SDK's end event (a vendor library that no registry serves).
package com.dalvario.custom;

public class PredyViewEndArgs {
    public String url;
}
