/*
 * Models the states of loading the group list: Idle and Loading singletons, an Error with a fixed
 * message, and Success holding the GroupInfo list. Success and Error override equality on their
 * one field, while Idle and Loading compare by identity through INSTANCE.
 */
package com.soltarex.chat.groupchat.viewmodel;

import com.soltarex.entitys.chat.GroupInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;


public abstract class GroupListState {

    public static final class Error extends GroupListState {
        /**
         * The message is constant, so every Error equals every other Error and shares one hash
         * code.
         */
        public final String message = "加载群聊列表失败";

        public Error() {
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof Error && Intrinsics.areEqual(this.message, ((Error) obj).message);
        }

        @Override
        public final int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public final String toString() {
            return AppHelpers.appendTwoStrings(new StringBuilder("Error(message="), this.message, ")");
        }
    }

    public static final class Idle extends GroupListState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Loading extends GroupListState {
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Success extends GroupListState {
        public final List<GroupInfo> groups;

        public Success(List<GroupInfo> list) {
            this.groups = list;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // List equality is element by element, so two Success states with equal GroupInfo in
            // the same order are equal. The list must be non-null for hashCode.
            return obj instanceof Success && Intrinsics.areEqual(this.groups, ((Success) obj).groups);
        }

        @Override
        public final int hashCode() {
            return this.groups.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(groups=" + this.groups + ")";
        }
    }
}
