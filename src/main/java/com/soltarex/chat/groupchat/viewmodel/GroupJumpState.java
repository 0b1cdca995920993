/*
 * Models the states of a group-jump request: Idle, Loading, Error with a message, and Success with
 * the GroupJumpMidInfo. Error and Success compare by their single field, so states built from
 * equal data are equal. Idle and Loading keep Object identity and are meant to be reached through
 * their INSTANCE fields.
 */
package com.soltarex.chat.groupchat.viewmodel;

import com.soltarex.entitys.chat.GroupJumpMidInfo;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;


public abstract class GroupJumpState {

    public static final class Error extends GroupJumpState {
        public final String message;

        public Error(String message) {
            this.message = message;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof Error && Intrinsics.areEqual(this.message, ((Error) obj).message);
        }

        /**
         * message must be non-null, because hashCode calls it directly while equals goes through
         * the null-tolerant Intrinsics.areEqual.
         */
        @Override
        public final int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public final String toString() {
            return AppHelpers.appendTwoStrings(new StringBuilder("Error(message="), this.message, ")");
        }
    }

    public static final class Loading extends GroupJumpState {
        /**
         * There is no equals override, so a Loading equals only itself and checks work only when
         * this shared instance is used.
         */
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Idle extends GroupJumpState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Success extends GroupJumpState {
        public final GroupJumpMidInfo groupInfo;

        public Success(GroupJumpMidInfo groupJumpMidInfo) {
            this.groupInfo = groupJumpMidInfo;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof Success && Intrinsics.areEqual(this.groupInfo, ((Success) obj).groupInfo);
        }

        @Override
        public final int hashCode() {
            // Likewise, groupInfo must be non-null for hashing.
            return this.groupInfo.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(groupInfo=" + this.groupInfo + ")";
        }
    }
}
