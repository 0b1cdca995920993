// Stand-in for the Predy animation SDK's failure event (a vendor library that no registry serves).
package com.dalvario.custom;

public class PredyViewFailedArgs {
    public String url;
    public String error;
}
