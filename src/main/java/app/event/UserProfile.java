/*
 * Encodes and decodes a two-field protobuf lite message of UTF-8 strings, a nickname (field 1) and
 * an avatar URL (field 2). dynamicMethod is the single hook through which the runtime gets new
 * instances and builders, the shared parser, visitor-based merging and stream parsing into this
 * instance. writeTo writes only the non-empty strings, and getSerializedSize applies the same
 * checks to compute a byte count that it caches after the first call. A frozen default instance
 * seeds every builder, and one parser built on demand is shared by all callers.
 */
package app.event;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UserProfile extends GeneratedMessageLite<UserProfile, UserProfile.UserProfileBuilder> implements MessageLiteOrBuilder {
    /**
     * Created on first demand in GET_PARSER; volatile so that other threads never see a half-built
     * parser.
     */
    public static volatile DefaultInstanceBasedParser parser;
    /**
     * Frozen in the static block, so builders that start from it must copy it before changing
     * anything.
     */
    public static final UserProfile defaultInstance = new UserProfile();
    public String nickname_ = "";
    public String avatarUrl_ = "";

    static {
        defaultInstance.makeImmutable();
    }

    public static final class UserProfileBuilder extends Builder<UserProfile, UserProfileBuilder> implements MessageLiteOrBuilder {
        public UserProfileBuilder() {
            super(UserProfile.defaultInstance);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserProfile();
            case IS_INITIALIZED:
                return defaultInstance;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case NEW_BUILDER:
                return new UserProfileBuilder();
            case GET_PARSER:
                DefaultInstanceBasedParser currentParser = parser;
                if (currentParser == null) {
                    // The re-check under the lock keeps a race between two first callers from
                    // creating two parsers.
                    synchronized (UserProfile.class) {
                        currentParser = parser;
                        if (currentParser == null) {
                            currentParser = new DefaultInstanceBasedParser<>(defaultInstance);
                            parser = currentParser;
                        }
                    }
                }
                return currentParser;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                UserProfile other = (UserProfile) arg1;
                // An empty string counts as unset, because presence is read from the value itself.
                this.nickname_ = visitor.visitString(!this.nickname_.isEmpty(), this.nickname_, !other.nickname_.isEmpty(), other.nickname_);
                this.avatarUrl_ = visitor.visitString(!this.avatarUrl_.isEmpty(), this.avatarUrl_, !other.avatarUrl_.isEmpty(), other.avatarUrl_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Read until the end of input or a field that cannot be skipped.
                while (!done) {
                    try {
                        // A tag is the field number times 8 plus the wire type: 10 and 18 are
                        // fields 1 and 2 as length-delimited strings, and 0 means the end of
                        // input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // If the same field appears again, its later value replaces this one.
                            this.nickname_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            // Bytes that are not valid UTF-8 raise InvalidProtocolBufferException
                            // and abort the parse.
                            this.avatarUrl_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // Unknown fields are skipped. A false result, such as at an end-group
                            // tag, stops reading.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message goes along with the error so that the caller can
                        // see what was parsed.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // The fields were stored in this instance; the default returned here does not hold
                // them.
                return defaultInstance;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (!this.nickname_.isEmpty()) {
            output.writeString(1, this.nickname_);
        }
        if (!this.avatarUrl_.isEmpty()) {
            output.writeString(2, this.avatarUrl_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size that has not been computed yet. Once set, the cached size is returned
        // even if a string is replaced later.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        if (!this.nickname_.isEmpty()) {
            // Example: a nickname_ of "Al" costs a tag byte, a length byte and two data bytes,
            // which is 4.
            total = 0 + CodedOutputStream.computeStringSize(1, this.nickname_);
        }
        if (!this.avatarUrl_.isEmpty()) {
            // A string longer than 127 bytes needs a two-byte length prefix, which
            // computeStringSize includes.
            total += CodedOutputStream.computeStringSize(2, this.avatarUrl_);
        }
        this.memoizedSerializedSize = total;
        return total;
    }
}
