/*
 * Carries resume state for SchoolInfoViewModel.getRecommendSchoolInfoAndTags. invokeSuspend stores
 * the value it is resumed with in result and sets the sign bit of label. It then calls that
 * function again with nulls for its four arguments and this object as the continuation.
 */
package school.recommend;

import com.soltarex.common.school.SchoolInfoViewModel;

import jz.d;

import lz.c_2;
import lz.e;

@e(c = "com.soltarex.common.school.SchoolInfoViewModel", f = "SchoolInfoViewModel.kt", l = 61, m = "getRecommendSchoolInfoAndTags")
public final class RecommendSchoolInfoContinuation extends c_2 {
    public int label;
    public final SchoolInfoViewModel model;
    public Object result;

    public RecommendSchoolInfoContinuation(SchoolInfoViewModel schoolInfoViewModel, d<? super RecommendSchoolInfoContinuation> continuation) {
        super((d) continuation);
        this.model = schoolInfoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.model.getRecommendSchoolInfoAndTags(null, null, null, null, this);
    }
}
