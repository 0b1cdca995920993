/*
 * Resumable state for ShareInfoParser.request: it holds the parser, a label and the last delivered
 * result, and it re-enters request when resumed.
 */
package app.codeparse;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: YearBookCodeParse.kt */
@DebugMetadata(c = "com.soltarex.map.utils.YearBookCodeParse", f = "YearBookCodeParse.kt", l = {24}, m = "isMatch")
public final class GroupCodeParserContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ShareInfoParser parser;

    public GroupCodeParserContinuation(ShareInfoParser shareInfoParser, Continuation<? super GroupCodeParserContinuation> continuation) {
        super((Continuation) continuation);
        this.parser = shareInfoParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, and request then receives null text with
        // this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.parser.request(null, this);
    }
}
