/*
 * Describes the states of a POI detail screen: a shared loading instance, a success state wrapping
 * the loaded PoiModels, and an error state holding a caller-supplied message. Success and error
 * compare by value through their single field, so two wrappers around equal data are equal and
 * hash alike.
 */
package com.soltarex.feed.poi.viewmodel;

import com.soltarex.feed.poi.model.PoiModels;

import kotlin.jvm.internal.Intrinsics;

/**
 * POI详情状态密封类
 */
public abstract class PoiDetailState {
    /**
     * 加载中状态
     */
    public static final class PoiDetailLoading extends PoiDetailState {
        public static final PoiDetailLoading INSTANCE = new PoiDetailLoading();
    }
    
    /**
     * 成功状态，包含POI详细信息
     */
    public static final class PoiDetailSuccess extends PoiDetailState {
        public final PoiModels detail;
        
        /**
         * detail must be non-null, because hashCode calls detail.hashCode() directly.
         */
        public PoiDetailSuccess(PoiModels detail) {
            this.detail = detail;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PoiDetailSuccess)) {
                return false;
            }
            PoiDetailSuccess other = (PoiDetailSuccess) o;
            // Null-safe comparison of the wrapped models, which delegates to PoiModels.equals.
            if (!Intrinsics.areEqual(detail, other.detail)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return detail.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(detail=" + detail + ")";
        }
    }
    
    /**
     * 错误状态，包含错误信息
     */
    public static final class PoiDetailError extends PoiDetailState {
        public final String message;
        
        /**
         * Unlike FeedListError, the text comes from the caller, so errors with different messages
         * are not equal; it must be non-null for hashCode.
         */
        public PoiDetailError(String message) {
            this.message = message;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PoiDetailError)) {
                return false;
            }
            PoiDetailError other = (PoiDetailError) o;
            if (!Intrinsics.areEqual(message, other.message)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return message.hashCode();
        }

        @Override
        public final String toString() {
            return "Error(message=" + message + ")";
        }
    }
}
