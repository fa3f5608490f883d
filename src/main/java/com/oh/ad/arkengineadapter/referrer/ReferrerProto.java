/*
 * Defines two protocol-buffer message types and their builders. ReferrerInfo holds a URL string,
 * two int64 values and a boolean; TrackerInfo holds eleven string fields. Bytes come in through
 * the static parseFrom overloads, go to each type's PARSER and then to a parsing constructor that
 * reads wire tags into fields. writeTo and getSerializedSize run the other way and skip every
 * field that holds its default value. A builder collects values and buildPartial copies them into
 * a new message. Both types rely on the descriptors and accessor tables set up in the outer
 * class's static block, and each string field switches lazily between a String and a UTF-8
 * ByteString.
 */
package com.oh.ad.arkengineadapter.referrer;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder class with no instances of its own. Its static block at the bottom builds the descriptors
 * that both nested message classes and their builders use for reflection and accessor lookup.
 */
public final class ReferrerProto {

    /**
     * Message with wire fields 2 to 5 and no field 1. A tag for field 1 arriving on the wire is
     * kept as an unknown field and not dropped.
     */
    public static final class ReferrerInfo extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * These numbers feed hashCode. writeTo and getSerializedSize use the same values as
         * literals, so a renumbering must change both places.
         */
        public static final int REFERRERURL_FIELD_NUMBER = 2;
        public static final int REFERRERCLICKTIME_FIELD_NUMBER = 3;
        public static final int APPINSTALLTIME_FIELD_NUMBER = 4;
        public static final int INSTANTEXPERIENCELAUNCHED_FIELD_NUMBER = 5;
        public static final long serialVersionUID = 0L;
        /**
         * Empty instance built by the no-arg constructor: URL "", both longs 0 and the flag false.
         * toBuilder and mergeFrom compare against it by identity to skip work.
         */
        public static final ReferrerInfo DEFAULT_INSTANCE = new ReferrerInfo();
        /**
         * Shared parser. Every static parseFrom routes through parsePartialFrom, which delegates
         * to the parsing constructor. The AbstractParser wrappers add the initialization check for
         * the non-partial entry points.
         */
        public static final Parser<ReferrerInfo> PARSER = new AbstractParser<ReferrerInfo>() {
            @Override
            public ReferrerInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ReferrerInfo(input, extensionRegistry);
            }
        };
        /**
         * Holds either a String or a ByteString with the same UTF-8 text. The getters below swap
         * one for the other and store the result. Because the field is volatile, the swapped
         * reference written by one thread is visible to others.
         */
        public volatile Object referrerUrl_;
        /**
         * A value of 0 is treated as absent: it is neither written nor merged.
         */
        public long referrerClickTime_;
        public long appInstallTime_;
        public boolean instantExperienceLaunched_;
        /**
         * Three-state cache for isInitialized: -1 means not yet computed, 1 means true and 0 means
         * false.
         */
        public byte memoizedIsInitialized = -1;

        /**
         * Used by buildPartial; the superclass constructor takes the builder's unknown fields, and
         * buildPartial then copies the four values in by hand.
         */
        public ReferrerInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Only the URL needs an explicit default; the primitive fields already start at 0 and
         * false.
         */
        public ReferrerInfo() {
            referrerUrl_ = "";
        }

        public static ReferrerInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor built in the outer static block, so the outer class must finish
         * initializing before this has a value.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return ReferrerProto.referrerDescriptor;
        }

        public static Parser<ReferrerInfo> parser() {
            return PARSER;
        }

        /**
         * Each parseFrom overload treats its whole input as one message and throws
         * InvalidProtocolBufferException on malformed bytes or invalid UTF-8 in the URL.
         */
        public static ReferrerInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * The registry is only passed on to parseUnknownField, because no case in the tag loop
         * reads extensions.
         */
        public static ReferrerInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReferrerInfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReferrerInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReferrerInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReferrerInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The stream variants use parseWithIOException so that a real I/O failure reaches the
         * caller as an IOException rather than wrapped in a parse exception.
         */
        public static ReferrerInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReferrerInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can be read one after another from the same stream.
         */
        public static ReferrerInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ReferrerInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from the coded stream until tag 0 (end of input) or an end-group tag makes
         * parseUnknownField return false.
         */
        public static ReferrerInfo parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ReferrerInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * toBuilder on the default instance returns a fresh empty builder without merging
         * anything.
         */
        public static ReferrerInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and merges the prototype. Only the prototype's non-default
         * fields and its unknown fields are carried over, which for an empty builder gives an
         * equal copy.
         */
        public static ReferrerInfoBuilder newBuilder(ReferrerInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Hook the base class calls when it needs a new empty instance; each call returns a
         * separate object, never DEFAULT_INSTANCE.
         */
        @Override
        public Object newInstance(
                UnusedPrivateParameter unused) {
            return new ReferrerInfo();
        }

        /**
         * Returns the unknown-field set built at the end of parsing or taken from the builder;
         * writeTo, equals and hashCode all include it.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Parsing constructor. It reads tags one at a time and stores each known field as it
         * appears; if a field repeats, the last value wins. On failure the exception carries this
         * partly filled object.
         */
        public ReferrerInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets the URL to "" first so that a message without field 2 still ends with an empty
            // string rather than null.
            this();
            // The registry is checked up front so that a null fails at once rather than only when
            // an unknown field is reached.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Collects every tag this message does not recognize, so that writeTo can emit them
            // again unchanged.
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number times 8 plus the wire type; readTag returns 0 once
                    // the input is used up.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 only appears at end of input, so it ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        // Unknown tags, such as 10 (field 1, length-delimited) or a known number
                        // with the wrong wire type, are stored in unknownFields. Parsing stops
                        // only when parseUnknownField reports an end-group tag.
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // 18 = 2*8 + 2: field 2 with the length-delimited wire type. The read
                        // throws if the bytes are not valid UTF-8, so the field holds a String
                        // from here on.
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            referrerUrl_ = s;
                            break;
                        }
                        // 24 = 3*8 + 0: field 3 as a varint. A negative value takes the full 10
                        // varint bytes on the wire.
                        case 24: {

                            referrerClickTime_ = input.readInt64();
                            break;
                        }
                        // 32 = 4*8 + 0: field 4 as a varint int64.
                        case 32: {

                            appInstallTime_ = input.readInt64();
                            break;
                        }
                        // 40 = 5*8 + 0: field 5 as a varint bool; any nonzero varint reads as
                        // true.
                        case 40: {

                            instantExperienceLaunched_ = input.readBool();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message so that callers such as the builder's stream
                // mergeFrom can still get at the fields read before the error.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (UninitializedMessageException e) {
                // Turns a missing-required-fields error into the parse exception type, so callers
                // only have to catch one kind.
                InvalidProtocolBufferException exception = e.asInvalidProtocolBufferException();
                exception.setUnfinishedMessage(this);
                throw exception;
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way, keeping a single exception type
                // with the partial message attached.
                InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e);
                exception.setUnfinishedMessage(this);
                throw exception;
            } finally {
                // Runs on success and on failure alike, so the partial message handed out by the
                // catch blocks also has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * On first use, binds the accessor table's field names to this class's and the builder's
         * getters and setters; reflective getField and setField depend on it.
         */
        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            ReferrerProto.referrerAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ReferrerInfo.class, ReferrerInfoBuilder.class);
            return ReferrerProto.referrerAccessorTable;
        }

        /**
         * If the field holds a ByteString, decodes it as UTF-8 and stores the String back, so
         * later calls return the cached String without decoding again.
         */
        public String getReferrerUrl() {
            Object ref = referrerUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                referrerUrl_ = s;
                return s;
            }
        }

        /**
         * The inverse of getReferrerUrl: it encodes a String once and caches the ByteString. Calls
         * that alternate between the two getters re-encode each time the stored form switches.
         */
        public ByteString getReferrerUrlBytes() {
            Object ref = referrerUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                referrerUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public long getReferrerClickTime() {
            return referrerClickTime_;
        }

        public long getAppInstallTime() {
            return appInstallTime_;
        }

        public boolean getInstantExperienceLaunched() {
            return instantExperienceLaunched_;
        }

        /**
         * The cached value is returned at once when known. Otherwise the answer is true, because
         * none of the four fields is required, and it is stored as 1.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending number order, leaving out any field that is "", 0 or false. A
         * field set to its default cannot be told apart from one never set once it is on the wire.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // isStringEmpty accepts either stored form, so the URL is written without forcing a
            // conversion to String first.
            if (!isStringEmpty(referrerUrl_)) {
                GeneratedMessageV3.writeString(output, 2, referrerUrl_);
            }
            if (referrerClickTime_ != 0L) {
                output.writeInt64(3, referrerClickTime_);
            }
            if (appInstallTime_ != 0L) {
                output.writeInt64(4, appInstallTime_);
            }
            // Writing false would add bytes that decode to the same default, so the flag is
            // written only when true.
            if (instantExperienceLaunched_ != false) {
                output.writeBool(5, instantExperienceLaunched_);
            }
            // Unknown fields go last and in their original form, so bytes parsed and written again
            // keep fields this class does not know about.
            unknownFields.writeTo(output);
        }

        /**
         * Sums the same fields writeTo writes and stores the total in memoizedSize, whose value -1
         * means not yet computed.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            // A stored size is returned without recomputing; it is only correct while the fields
            // keep the values they had when it was stored.
            if (size != -1) return size;

            size = 0;
            // For example, a URL of "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5
            // bytes in all.
            if (!isStringEmpty(referrerUrl_)) {
                size += GeneratedMessageV3.computeStringSize(2, referrerUrl_);
            }
            if (referrerClickTime_ != 0L) {
                // For example, a click time of 1 costs 2 bytes (tag and one varint byte); a value
                // of -1 costs 11 bytes (tag and 10 varint bytes).
                size += CodedOutputStream
                        .computeInt64Size(3, referrerClickTime_);
            }
            if (appInstallTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(4, appInstallTime_);
            }
            if (instantExperienceLaunched_ != false) {
                // A true flag always costs 2 bytes: one for the tag and one for the value.
                size += CodedOutputStream
                        .computeBoolSize(5, instantExperienceLaunched_);
            }
            // Adds the unknown fields so that the total matches exactly what writeTo emits.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares field by field through the getters. A message holding the URL as bytes
         * therefore equals one holding the same text as a String, although the getters may change
         * the stored form on both objects.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReferrerInfo)) {
                // Objects of another class are handed to the superclass comparison rather than
                // rejected outright.
                return super.equals(obj);
            }
            ReferrerInfo other = (ReferrerInfo) obj;

            if (!getReferrerUrl()
                    .equals(other.getReferrerUrl())) return false;
            if (getReferrerClickTime()
                    != other.getReferrerClickTime()) return false;
            if (getAppInstallTime()
                    != other.getAppInstallTime()) return false;
            if (getInstantExperienceLaunched()
                    != other.getInstantExperienceLaunched()) return false;
            // Two messages with the same known fields but different unknown fields are not equal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Mixes the descriptor, then each field number followed by its value, each step with its
         * own multiplier. The result is cached in memoizedHashCode, where 0 stands for not yet
         * computed.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Including the descriptor keeps messages of different types with the same field
            // values from hashing alike.
            hash = (19 * hash) + getDescriptor().hashCode();
            // Each field number goes into the hash before its value, so the same value in two
            // different fields adds different amounts.
            hash = (37 * hash) + REFERRERURL_FIELD_NUMBER;
            hash = (53 * hash) + getReferrerUrl()
                    .hashCode();
            hash = (37 * hash) + REFERRERCLICKTIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal
                    .hashLong(getReferrerClickTime());
            hash = (37 * hash) + APPINSTALLTIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal
                    .hashLong(getAppInstallTime());
            hash = (37 * hash) + INSTANTEXPERIENCELAUNCHED_FIELD_NUMBER;
            hash = (53 * hash) + Internal
                    .hashBoolean(getInstantExperienceLaunched());
            // Folds in the unknown fields, consistent with equals comparing them.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Always starts from an empty builder, whatever this instance holds.
         */
        @Override
        public ReferrerInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies this message's non-default fields into a new builder. For the default instance
         * there is nothing to copy, so the merge is skipped.
         */
        @Override
        public ReferrerInfoBuilder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new ReferrerInfoBuilder() : new ReferrerInfoBuilder().mergeFrom(this);
        }

        /**
         * Used when this message is nested in another builder; the parent is told about changes
         * through onChanged.
         */
        @Override
        public ReferrerInfoBuilder newBuilderForType(
                BuilderParent parent) {
            return new ReferrerInfoBuilder(parent);
        }

        /**
         * Mutable counterpart of ReferrerInfo. The setters return the builder for chaining, and
         * build or buildPartial produce new ReferrerInfo objects that keep no link back to the
         * builder.
         */
        public static final class ReferrerInfoBuilder
                extends GeneratedMessageV3.Builder<ReferrerInfoBuilder>
                implements MessageOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return ReferrerProto.referrerDescriptor;
            }

            /**
             * The builder starts with the same values as DEFAULT_INSTANCE. Like the message,
             * referrerUrl_ may hold either a String or a ByteString.
             */
            public Object referrerUrl_ = "";
            public long referrerClickTime_;
            public long appInstallTime_;
            public boolean instantExperienceLaunched_;

            /**
             * Returns the same table as the message class, binding both classes on first use.
             */
            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                ReferrerProto.referrerAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ReferrerInfo.class, ReferrerInfoBuilder.class);
                return ReferrerProto.referrerAccessorTable;
            }

            // Construct using com.oh.ad.arkengineadapter.referrer.ReferrerProto.ReferrerInfo.newBuilder()
            public ReferrerInfoBuilder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Same as the no-arg constructor, but records a parent that is told about changes.
             */
            public ReferrerInfoBuilder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to its default and lets the superclass drop the unknown fields.
             * It returns this so calls can continue in a chain.
             */
            @Override
            public ReferrerInfoBuilder clear() {
                super.clear();
                referrerUrl_ = "";

                referrerClickTime_ = 0L;

                appInstallTime_ = 0L;

                instantExperienceLaunched_ = false;

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ReferrerProto.referrerDescriptor;
            }

            @Override
            public ReferrerInfo getDefaultInstanceForType() {
                return ReferrerInfo.getDefaultInstance();
            }

            /**
             * Same as buildPartial plus the initialization check. With no required fields, the
             * check resolves to true in the shown code.
             */
            @Override
            public ReferrerInfo build() {
                ReferrerInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the field references into a new message. The String and ByteString values are
             * immutable, so the builder and the message can share them.
             */
            @Override
            public ReferrerInfo buildPartial() {
                ReferrerInfo result = new ReferrerInfo(this);
                result.referrerUrl_ = referrerUrl_;
                result.referrerClickTime_ = referrerClickTime_;
                result.appInstallTime_ = appInstallTime_;
                result.instantExperienceLaunched_ = instantExperienceLaunched_;
                // Tells the base class that a message was built, so a later edit notifies a parent
                // again.
                onBuilt();
                return result;
            }

            /**
             * Overrides here and below only narrow the return type to ReferrerInfoBuilder, so that
             * calls through the reflective API can still be chained.
             */
            @Override
            public ReferrerInfoBuilder clone() {
                return super.clone();
            }

            @Override
            public ReferrerInfoBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public ReferrerInfoBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ReferrerInfoBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public ReferrerInfoBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public ReferrerInfoBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A ReferrerInfo goes to the typed merge below. Any other Message is merged field by
             * field through its descriptor by the superclass.
             */
            @Override
            public ReferrerInfoBuilder mergeFrom(Message other) {
                if (other instanceof ReferrerInfo) {
                    return mergeFrom((ReferrerInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only the fields of other that are not default, so a merge never resets a
             * value. For example, a builder with click time 5 keeps 5 when other has 0, and
             * becomes 7 when other has 7.
             */
            public ReferrerInfoBuilder mergeFrom(ReferrerInfo other) {
                // Merging the empty default instance cannot change anything, so it returns at
                // once.
                if (other == ReferrerInfo.getDefaultInstance()) return this;
                // Calling getReferrerUrl may convert other's stored bytes into a String first; the
                // reference copied on the next line is then that String.
                if (!other.getReferrerUrl().isEmpty()) {
                    referrerUrl_ = other.referrerUrl_;
                    onChanged();
                }
                if (other.getReferrerClickTime() != 0L) {
                    setReferrerClickTime(other.getReferrerClickTime());
                }
                if (other.getAppInstallTime() != 0L) {
                    setAppInstallTime(other.getAppInstallTime());
                }
                if (other.getInstantExperienceLaunched() != false) {
                    setInstantExperienceLaunched(other.getInstantExperienceLaunched());
                }
                // Unknown fields from other are added to this builder's set rather than replacing
                // it.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * No field of this message is required, so a builder is always complete enough to
             * build.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole message from the stream and merges it. If parsing fails, the finally
             * block still merges whatever part was read before the error goes to the caller.
             */
            @Override
            public ReferrerInfoBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ReferrerInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Takes the partial message attached by the parsing constructor, then rethrows
                    // the underlying IOException when there is one.
                    parsedMessage = (ReferrerInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    // The partial message is null only if no message got far enough to be
                    // attached, in which case there is nothing to merge.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same caching as the message getter, with the branches swapped: it decodes stored
             * bytes once and keeps the String.
             */
            public String getReferrerUrl() {
                Object ref = referrerUrl_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    referrerUrl_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a stored String once and keeps the ByteString for later byte access.
             */
            public ByteString getReferrerUrlBytes() {
                Object ref = referrerUrl_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    referrerUrl_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null so that the stored field is always a String or a ByteString, which
             * every getter and writeTo assume.
             */
            public ReferrerInfoBuilder setReferrerUrl(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                referrerUrl_ = value;
                onChanged();
                return this;
            }

            /**
             * Besides rejecting null, this checks the bytes are valid UTF-8. Without the check, a
             * bad value would only fail later when decoded to a String or parsed back.
             */
            public ReferrerInfoBuilder setReferrerUrlBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                referrerUrl_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to the default instance's URL, which the no-arg constructor sets to "".
             */
            public ReferrerInfoBuilder clearReferrerUrl() {

                referrerUrl_ = ReferrerInfo.getDefaultInstance().getReferrerUrl();
                onChanged();
                return this;
            }

            /**
             * Final overrides that only fix the return type; the superclass does the actual
             * replacing or merging of the unknown-field set.
             */
            @Override
            public final ReferrerInfoBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final ReferrerInfoBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public long getReferrerClickTime() {
                return referrerClickTime_;
            }

            /**
             * Any long is accepted, but setting 0 has the same effect as clearing, because 0 is
             * never written or merged.
             */
            public ReferrerInfoBuilder setReferrerClickTime(long value) {

                referrerClickTime_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores 0, the value that writeTo leaves out.
             */
            public ReferrerInfoBuilder clearReferrerClickTime() {

                referrerClickTime_ = 0L;
                onChanged();
                return this;
            }

            public long getAppInstallTime() {
                return appInstallTime_;
            }

            /**
             * As with the click time, 0 marks the field as absent when written.
             */
            public ReferrerInfoBuilder setAppInstallTime(long value) {

                appInstallTime_ = value;
                onChanged();
                return this;
            }

            public ReferrerInfoBuilder clearAppInstallTime() {

                appInstallTime_ = 0L;
                onChanged();
                return this;
            }

            public boolean getInstantExperienceLaunched() {
                return instantExperienceLaunched_;
            }

            /**
             * Only true survives writing; false is the default and is left out.
             */
            public ReferrerInfoBuilder setInstantExperienceLaunched(boolean value) {

                instantExperienceLaunched_ = value;
                onChanged();
                return this;
            }

            public ReferrerInfoBuilder clearInstantExperienceLaunched() {

                instantExperienceLaunched_ = false;
                onChanged();
                return this;
            }
        }

        /**
         * Returns the shared PARSER, so parsing by type and by static parseFrom behave the same.
         */
        @Override
        public Parser<ReferrerInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public ReferrerInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Message with eleven string fields numbered 1 to 11, all length-delimited on the wire. It has
     * no numeric or boolean fields.
     */
    public static final class TrackerInfo extends GeneratedMessageV3 implements MessageOrBuilder {
        /**
         * Used by hashCode; writeTo and getSerializedSize use the same numbers as literals 1 to
         * 11.
         */
        public static final int TRACKERTOKEN_FIELD_NUMBER = 1;
        public static final int TRACKERNAME_FIELD_NUMBER = 2;
        public static final int NETWORK_FIELD_NUMBER = 3;
        public static final int CAMPAIGN_FIELD_NUMBER = 4;
        public static final int ADGROUP_FIELD_NUMBER = 5;
        public static final int CREATIVE_FIELD_NUMBER = 6;
        public static final int CLICKLABEL_FIELD_NUMBER = 7;
        public static final int ADID_FIELD_NUMBER = 8;
        public static final int COSTTYPE_FIELD_NUMBER = 9;
        public static final int COSTAMOUNT_FIELD_NUMBER = 10;
        public static final int COSTCURRENCY_FIELD_NUMBER = 11;
        public static final long serialVersionUID = 0L;
        /**
         * Empty instance with all eleven strings set to "". Builders and merges compare against it
         * by identity.
         */
        public static final TrackerInfo DEFAULT_INSTANCE = new TrackerInfo();
        /**
         * Shared parser that hands the work to the parsing constructor below.
         */
        public static final Parser<TrackerInfo> PARSER = new AbstractParser<TrackerInfo>() {
            @Override
            public TrackerInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TrackerInfo(input, extensionRegistry);
            }
        };
        /**
         * Each field holds either a String or a ByteString with the same UTF-8 text. The getters
         * convert on demand and store the result; volatile makes the stored switch visible across
         * threads.
         */
        public volatile Object trackerToken_;
        public volatile Object trackerName_;
        public volatile Object network_;
        public volatile Object campaign_;
        public volatile Object adgroup_;
        public volatile Object creative_;
        public volatile Object clickLabel_;
        public volatile Object adid_;
        public volatile Object costType_;
        public volatile Object costAmount_;
        public volatile Object costCurrency_;
        /**
         * -1 means not yet computed, 1 means true and 0 means false.
         */
        public byte memoizedIsInitialized = -1;

        /**
         * Same tag loop as ReferrerInfo's, with eleven string cases. A field that repeats in the
         * input keeps its last value.
         */
        public TrackerInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts every field at "" so that fields missing from the input read as empty rather
            // than null.
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 10 = 1*8 + 2: field 1, length-delimited. Each case below adds 8 to reach
                        // the next field number.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            trackerToken_ = s;
                            break;
                        }
                        // 18 = 2*8 + 2: field 2.
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            trackerName_ = s;
                            break;
                        }
                        // 26 = 3*8 + 2: field 3.
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            network_ = s;
                            break;
                        }
                        // 34 = 4*8 + 2: field 4.
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            campaign_ = s;
                            break;
                        }
                        // 42 = 5*8 + 2: field 5.
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            adgroup_ = s;
                            break;
                        }
                        // 50 = 6*8 + 2: field 6.
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            creative_ = s;
                            break;
                        }
                        // 58 = 7*8 + 2: field 7.
                        case 58: {
                            String s = input.readStringRequireUtf8();

                            clickLabel_ = s;
                            break;
                        }
                        // 66 = 8*8 + 2: field 8.
                        case 66: {
                            String s = input.readStringRequireUtf8();

                            adid_ = s;
                            break;
                        }
                        // 74 = 9*8 + 2: field 9.
                        case 74: {
                            String s = input.readStringRequireUtf8();

                            costType_ = s;
                            break;
                        }
                        // 82 = 10*8 + 2: field 10. This field is declared as a string on the wire
                        // and is stored exactly as read, with no numeric parsing.
                        case 82: {
                            String s = input.readStringRequireUtf8();

                            costAmount_ = s;
                            break;
                        }
                        // 90 = 11*8 + 2: field 11, the highest number this message knows.
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            costCurrency_ = s;
                            break;
                        }
                        // Any other tag, such as a varint 8 (field 1 as wire type 0) or field 12,
                        // is kept as an unknown field rather than rejected.
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message, so that the builder's stream merge can keep the
                // fields read before the failure.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (UninitializedMessageException e) {
                InvalidProtocolBufferException exception = e.asInvalidProtocolBufferException();
                exception.setUnfinishedMessage(this);
                throw exception;
            } catch (IOException e) {
                InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e);
                exception.setUnfinishedMessage(this);
                throw exception;
            } finally {
                // Runs on every exit path, so the partial message handed out on an error also
                // carries its unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Used by buildPartial; the superclass takes the builder's unknown fields, and the eleven
         * strings are copied afterwards.
         */
        public TrackerInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * All eleven fields must start as "", because the getters cast whatever is stored and
         * would fail on null.
         */
        public TrackerInfo() {
            trackerToken_ = "";
            trackerName_ = "";
            network_ = "";
            campaign_ = "";
            adgroup_ = "";
            creative_ = "";
            clickLabel_ = "";
            adid_ = "";
            costType_ = "";
            costAmount_ = "";
            costCurrency_ = "";
        }

        public static TrackerInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the outer class's second message descriptor, which is set in the static block.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ReferrerProto.trackerDescriptor;
        }

        /**
         * Each overload parses its whole input as one TrackerInfo and throws on malformed data or
         * a string that is not valid UTF-8.
         */
        public static TrackerInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TrackerInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TrackerInfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TrackerInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TrackerInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TrackerInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Passes real I/O errors from the stream through as IOException rather than as parse
         * errors.
         */
        public static TrackerInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TrackerInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then that many bytes, so several messages can sit back
         * to back in one stream.
         */
        public static TrackerInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static TrackerInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads from the coded stream until end of input or an end-group tag.
         */
        public static TrackerInfo parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TrackerInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * The default instance's toBuilder returns a fresh empty builder without merging.
         */
        public static TrackerInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype's non-empty strings and unknown fields into an empty builder, which
         * gives an equal copy.
         */
        public static TrackerInfoBuilder newBuilder(TrackerInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Each call gives the base class a new empty message, never the shared default instance.
         */
        @Override
        public Object newInstance(
                UnusedPrivateParameter unused) {
            return new TrackerInfo();
        }

        /**
         * Returns the unknown fields kept from parsing or from the builder.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * On first access after a ByteString was stored, decodes it once as UTF-8 and keeps the
         * String. The ten getters below work the same way for their own fields.
         */
        public String getTrackerToken() {
            Object ref = trackerToken_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                trackerToken_ = s;
                return s;
            }
        }

        /**
         * Encodes a stored String once and caches the ByteString. writeTo does not need this,
         * since it accepts either form.
         */
        public ByteString getTrackerTokenBytes() {
            Object ref = trackerToken_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                trackerToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 2; after parsing it holds a String, so this returns without decoding.
         */
        public String getTrackerName() {
            Object ref = trackerName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                trackerName_ = s;
                return s;
            }
        }

        public ByteString getTrackerNameBytes() {
            Object ref = trackerName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                trackerName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 3. Calling getNetworkBytes and then getNetwork makes the stored form switch twice,
         * which costs one encode and one decode.
         */
        public String getNetwork() {
            Object ref = network_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                network_ = s;
                return s;
            }
        }

        public ByteString getNetworkBytes() {
            Object ref = network_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                network_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 4; an absent field returns "", never null.
         */
        public String getCampaign() {
            Object ref = campaign_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                campaign_ = s;
                return s;
            }
        }

        public ByteString getCampaignBytes() {
            Object ref = campaign_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                campaign_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 5, read from tag 42.
         */
        public String getAdgroup() {
            Object ref = adgroup_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                adgroup_ = s;
                return s;
            }
        }

        public ByteString getAdgroupBytes() {
            Object ref = adgroup_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                adgroup_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 6, read from tag 50.
         */
        public String getCreative() {
            Object ref = creative_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                creative_ = s;
                return s;
            }
        }

        public ByteString getCreativeBytes() {
            Object ref = creative_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                creative_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 7, read from tag 58.
         */
        public String getClickLabel() {
            Object ref = clickLabel_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                clickLabel_ = s;
                return s;
            }
        }

        public ByteString getClickLabelBytes() {
            Object ref = clickLabel_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                clickLabel_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 8, read from tag 66.
         */
        public String getAdid() {
            Object ref = adid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                adid_ = s;
                return s;
            }
        }

        public ByteString getAdidBytes() {
            Object ref = adid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                adid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 9, read from tag 74.
         */
        public String getCostType() {
            Object ref = costType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                costType_ = s;
                return s;
            }
        }

        public ByteString getCostTypeBytes() {
            Object ref = costType_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                costType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 10. The value is returned as text exactly as received; nothing here checks it is a
         * number.
         */
        public String getCostAmount() {
            Object ref = costAmount_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                costAmount_ = s;
                return s;
            }
        }

        public ByteString getCostAmountBytes() {
            Object ref = costAmount_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                costAmount_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 11, the last one written by writeTo.
         */
        public String getCostCurrency() {
            Object ref = costCurrency_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                costCurrency_ = s;
                return s;
            }
        }

        public ByteString getCostCurrencyBytes() {
            Object ref = costCurrency_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                costCurrency_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * On first use, binds the eleven names from the static block to the getters and setters of
         * this class and its builder.
         */
        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            ReferrerProto.trackerAccessorTable
                    .ensureFieldAccessorsInitialized(
                            TrackerInfo.class, TrackerInfoBuilder.class);
            return ReferrerProto.trackerAccessorTable;
        }

        /**
         * No field is required, so the answer is true once computed and is stored as 1.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the non-empty fields in order 1 to 11, then the unknown fields. A message with
         * all strings empty and no unknown fields writes zero bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // isStringEmpty handles both stored forms, so a ByteString field is written without
            // being decoded.
            if (!isStringEmpty(trackerToken_)) {
                GeneratedMessageV3.writeString(output, 1, trackerToken_);
            }
            if (!isStringEmpty(trackerName_)) {
                GeneratedMessageV3.writeString(output, 2, trackerName_);
            }
            if (!isStringEmpty(network_)) {
                GeneratedMessageV3.writeString(output, 3, network_);
            }
            if (!isStringEmpty(campaign_)) {
                GeneratedMessageV3.writeString(output, 4, campaign_);
            }
            if (!isStringEmpty(adgroup_)) {
                GeneratedMessageV3.writeString(output, 5, adgroup_);
            }
            if (!isStringEmpty(creative_)) {
                GeneratedMessageV3.writeString(output, 6, creative_);
            }
            if (!isStringEmpty(clickLabel_)) {
                GeneratedMessageV3.writeString(output, 7, clickLabel_);
            }
            if (!isStringEmpty(adid_)) {
                GeneratedMessageV3.writeString(output, 8, adid_);
            }
            if (!isStringEmpty(costType_)) {
                GeneratedMessageV3.writeString(output, 9, costType_);
            }
            if (!isStringEmpty(costAmount_)) {
                GeneratedMessageV3.writeString(output, 10, costAmount_);
            }
            if (!isStringEmpty(costCurrency_)) {
                GeneratedMessageV3.writeString(output, 11, costCurrency_);
            }
            // Unknown fields go last, so fields from a newer sender survive a read and a rewrite.
            unknownFields.writeTo(output);
        }

        /**
         * Sums exactly what writeTo would write and stores the total in memoizedSize, where -1
         * means not yet computed.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // For example, a token of "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4
            // bytes in all; an empty token adds nothing.
            if (!isStringEmpty(trackerToken_)) {
                size += GeneratedMessageV3.computeStringSize(1, trackerToken_);
            }
            if (!isStringEmpty(trackerName_)) {
                size += GeneratedMessageV3.computeStringSize(2, trackerName_);
            }
            if (!isStringEmpty(network_)) {
                size += GeneratedMessageV3.computeStringSize(3, network_);
            }
            if (!isStringEmpty(campaign_)) {
                size += GeneratedMessageV3.computeStringSize(4, campaign_);
            }
            if (!isStringEmpty(adgroup_)) {
                size += GeneratedMessageV3.computeStringSize(5, adgroup_);
            }
            if (!isStringEmpty(creative_)) {
                size += GeneratedMessageV3.computeStringSize(6, creative_);
            }
            if (!isStringEmpty(clickLabel_)) {
                size += GeneratedMessageV3.computeStringSize(7, clickLabel_);
            }
            if (!isStringEmpty(adid_)) {
                size += GeneratedMessageV3.computeStringSize(8, adid_);
            }
            if (!isStringEmpty(costType_)) {
                size += GeneratedMessageV3.computeStringSize(9, costType_);
            }
            if (!isStringEmpty(costAmount_)) {
                size += GeneratedMessageV3.computeStringSize(10, costAmount_);
            }
            if (!isStringEmpty(costCurrency_)) {
                size += GeneratedMessageV3.computeStringSize(11, costCurrency_);
            }
            // Adds the unknown fields so that the total matches the bytes writeTo emits.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares all eleven fields as Strings through the getters, so a stored ByteString and a
         * String with the same text compare equal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Objects of another class go to the superclass comparison instead of returning false
            // here.
            if (!(obj instanceof TrackerInfo)) {
                return super.equals(obj);
            }
            TrackerInfo other = (TrackerInfo) obj;

            if (!getTrackerToken()
                    .equals(other.getTrackerToken())) return false;
            if (!getTrackerName()
                    .equals(other.getTrackerName())) return false;
            if (!getNetwork()
                    .equals(other.getNetwork())) return false;
            if (!getCampaign()
                    .equals(other.getCampaign())) return false;
            if (!getAdgroup()
                    .equals(other.getAdgroup())) return false;
            if (!getCreative()
                    .equals(other.getCreative())) return false;
            if (!getClickLabel()
                    .equals(other.getClickLabel())) return false;
            if (!getAdid()
                    .equals(other.getAdid())) return false;
            if (!getCostType()
                    .equals(other.getCostType())) return false;
            if (!getCostAmount()
                    .equals(other.getCostAmount())) return false;
            if (!getCostCurrency()
                    .equals(other.getCostCurrency())) return false;
            // Differences in unknown fields alone make two messages unequal.
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Folds in the descriptor and then each field number and value pair in order 1 to 11, and
         * caches the result in memoizedHashCode, where 0 means not computed.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            // Including the descriptor keeps a TrackerInfo apart from other message types with
            // matching values.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + TRACKERTOKEN_FIELD_NUMBER;
            hash = (53 * hash) + getTrackerToken()
                    .hashCode();
            hash = (37 * hash) + TRACKERNAME_FIELD_NUMBER;
            hash = (53 * hash) + getTrackerName()
                    .hashCode();
            hash = (37 * hash) + NETWORK_FIELD_NUMBER;
            hash = (53 * hash) + getNetwork()
                    .hashCode();
            hash = (37 * hash) + CAMPAIGN_FIELD_NUMBER;
            hash = (53 * hash) + getCampaign()
                    .hashCode();
            hash = (37 * hash) + ADGROUP_FIELD_NUMBER;
            hash = (53 * hash) + getAdgroup()
                    .hashCode();
            hash = (37 * hash) + CREATIVE_FIELD_NUMBER;
            hash = (53 * hash) + getCreative()
                    .hashCode();
            hash = (37 * hash) + CLICKLABEL_FIELD_NUMBER;
            hash = (53 * hash) + getClickLabel()
                    .hashCode();
            hash = (37 * hash) + ADID_FIELD_NUMBER;
            hash = (53 * hash) + getAdid()
                    .hashCode();
            hash = (37 * hash) + COSTTYPE_FIELD_NUMBER;
            hash = (53 * hash) + getCostType()
                    .hashCode();
            hash = (37 * hash) + COSTAMOUNT_FIELD_NUMBER;
            hash = (53 * hash) + getCostAmount()
                    .hashCode();
            hash = (37 * hash) + COSTCURRENCY_FIELD_NUMBER;
            hash = (53 * hash) + getCostCurrency()
                    .hashCode();
            // Unknown fields are part of the hash, matching equals.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public TrackerInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Gives a new builder holding this message's non-empty fields; for the default instance
         * there is nothing to merge.
         */
        @Override
        public TrackerInfoBuilder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new TrackerInfoBuilder() : new TrackerInfoBuilder().mergeFrom(this);
        }

        /**
         * Creates a builder nested under a parent, which is told about edits through onChanged.
         */
        @Override
        public TrackerInfoBuilder newBuilderForType(
                BuilderParent parent) {
            return new TrackerInfoBuilder(parent);
        }

        /**
         * Mutable form of TrackerInfo. Each string setter rejects null, each bytes setter also
         * checks for valid UTF-8, and build copies the current values into a new message.
         */
        public static final class TrackerInfoBuilder
                extends GeneratedMessageV3.Builder<TrackerInfoBuilder>
                implements MessageOrBuilder {
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ReferrerProto.trackerDescriptor;
            }

            /**
             * All start as "", matching the default message. Each holds either a String or a
             * ByteString.
             */
            public Object trackerToken_ = "";
            public Object trackerName_ = "";
            public Object network_ = "";
            public Object campaign_ = "";
            public Object adgroup_ = "";
            public Object creative_ = "";
            public Object clickLabel_ = "";
            public Object adid_ = "";
            public Object costType_ = "";
            public Object costAmount_ = "";
            public Object costCurrency_ = "";

            /**
             * Shares the message class's accessor table, which is bound on first use.
             */
            @Override
            public GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                ReferrerProto.trackerAccessorTable
                        .ensureFieldAccessorsInitialized(
                                TrackerInfo.class, TrackerInfoBuilder.class);
                return ReferrerProto.trackerAccessorTable;
            }

            // Construct using com.oh.ad.arkengineadapter.referrer.ReferrerProto.TrackerInfo.newBuilder()
            public TrackerInfoBuilder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Records a parent builder so that edits here are passed up to it.
             */
            public TrackerInfoBuilder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets all eleven strings to "" and lets the superclass discard the unknown fields.
             */
            @Override
            public TrackerInfoBuilder clear() {
                super.clear();
                trackerToken_ = "";

                trackerName_ = "";

                network_ = "";

                campaign_ = "";

                adgroup_ = "";

                creative_ = "";

                clickLabel_ = "";

                adid_ = "";

                costType_ = "";

                costAmount_ = "";

                costCurrency_ = "";

                return this;
            }

            /**
             * Hands out the second descriptor from the static block.
             */
            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ReferrerProto.trackerDescriptor;
            }

            @Override
            public TrackerInfo getDefaultInstanceForType() {
                return TrackerInfo.getDefaultInstance();
            }

            /**
             * Builds and then checks initialization; with no required fields, the check resolves
             * to true in the shown code.
             */
            @Override
            public TrackerInfo build() {
                TrackerInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the eleven references into a new message. Because Strings and ByteStrings are
             * immutable, later setter calls on the builder do not change the built message.
             */
            @Override
            public TrackerInfo buildPartial() {
                TrackerInfo result = new TrackerInfo(this);
                result.trackerToken_ = trackerToken_;
                result.trackerName_ = trackerName_;
                result.network_ = network_;
                result.campaign_ = campaign_;
                result.adgroup_ = adgroup_;
                result.creative_ = creative_;
                result.clickLabel_ = clickLabel_;
                result.adid_ = adid_;
                result.costType_ = costType_;
                result.costAmount_ = costAmount_;
                result.costCurrency_ = costCurrency_;
                // Tells the base class a build happened, so the next edit notifies a parent again.
                onBuilt();
                return result;
            }

            /**
             * This and the overrides below only narrow the return type to TrackerInfoBuilder for
             * chaining.
             */
            @Override
            public TrackerInfoBuilder clone() {
                return super.clone();
            }

            @Override
            public TrackerInfoBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public TrackerInfoBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public TrackerInfoBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public TrackerInfoBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public TrackerInfoBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A TrackerInfo goes to the typed merge; any other message type is merged through
             * descriptors by the superclass.
             */
            @Override
            public TrackerInfoBuilder mergeFrom(Message other) {
                if (other instanceof TrackerInfo) {
                    return mergeFrom((TrackerInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites only the fields that are non-empty in other. For example, a builder with
             * network "x" keeps "x" when other's network is "" and becomes "y" when other's is
             * "y".
             */
            public TrackerInfoBuilder mergeFrom(TrackerInfo other) {
                // The default instance has nothing to merge, so this returns without touching the
                // builder.
                if (other == TrackerInfo.getDefaultInstance()) return this;
                if (!other.getTrackerToken().isEmpty()) {
                    trackerToken_ = other.trackerToken_;
                    onChanged();
                }
                if (!other.getTrackerName().isEmpty()) {
                    trackerName_ = other.trackerName_;
                    onChanged();
                }
                if (!other.getNetwork().isEmpty()) {
                    network_ = other.network_;
                    onChanged();
                }
                if (!other.getCampaign().isEmpty()) {
                    campaign_ = other.campaign_;
                    onChanged();
                }
                if (!other.getAdgroup().isEmpty()) {
                    adgroup_ = other.adgroup_;
                    onChanged();
                }
                if (!other.getCreative().isEmpty()) {
                    creative_ = other.creative_;
                    onChanged();
                }
                if (!other.getClickLabel().isEmpty()) {
                    clickLabel_ = other.clickLabel_;
                    onChanged();
                }
                if (!other.getAdid().isEmpty()) {
                    adid_ = other.adid_;
                    onChanged();
                }
                if (!other.getCostType().isEmpty()) {
                    costType_ = other.costType_;
                    onChanged();
                }
                if (!other.getCostAmount().isEmpty()) {
                    costAmount_ = other.costAmount_;
                    onChanged();
                }
                if (!other.getCostCurrency().isEmpty()) {
                    costCurrency_ = other.costCurrency_;
                    onChanged();
                }
                // Unknown fields are added to this builder's existing set, not swapped in.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * No field is required, so the builder always reports itself complete.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message and merges it. If parsing fails, the fields read before the error
             * are still merged by the finally block before the exception reaches the caller.
             */
            @Override
            public TrackerInfoBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TrackerInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Gets the partial message the parsing constructor attached, then rethrows the
                    // underlying IOException if there is one.
                    parsedMessage = (TrackerInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Decodes stored bytes once and keeps the String. The builder getters for the other
             * ten fields follow the same pattern.
             */
            public String getTrackerToken() {
                Object ref = trackerToken_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    trackerToken_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a stored String once and keeps the resulting ByteString in the field.
             */
            public ByteString getTrackerTokenBytes() {
                Object ref = trackerToken_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    trackerToken_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * A null would break later getter casts and writeTo, so it is refused here with
             * NullPointerException.
             */
            public TrackerInfoBuilder setTrackerToken(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                trackerToken_ = value;
                onChanged();
                return this;
            }

            /**
             * Accepts raw bytes only if they are valid UTF-8, which keeps the builder's string
             * getters able to decode them.
             */
            public TrackerInfoBuilder setTrackerTokenBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                trackerToken_ = value;
                onChanged();
                return this;
            }

            /**
             * The unqualified getDefaultInstance resolves to TrackerInfo's static method, whose
             * token is "".
             */
            public TrackerInfoBuilder clearTrackerToken() {

                trackerToken_ = getDefaultInstance().getTrackerToken();
                onChanged();
                return this;
            }

            public String getTrackerName() {
                Object ref = trackerName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    trackerName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getTrackerNameBytes() {
                Object ref = trackerName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    trackerName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Setting "" has the same effect as clearTrackerName, since empty strings are neither
             * written nor merged.
             */
            public TrackerInfoBuilder setTrackerName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                trackerName_ = value;
                onChanged();
                return this;
            }

            /**
             * Checks the bytes as UTF-8 first; invalid input is refused and the field keeps its
             * old value.
             */
            public TrackerInfoBuilder setTrackerNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                trackerName_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the default instance's empty name.
             */
            public TrackerInfoBuilder clearTrackerName() {

                trackerName_ = getDefaultInstance().getTrackerName();
                onChanged();
                return this;
            }

            public String getNetwork() {
                Object ref = network_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    network_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getNetworkBytes() {
                Object ref = network_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    network_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 3; the value is stored as given and only encoded when written or when bytes
             * are requested.
             */
            public TrackerInfoBuilder setNetwork(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                network_ = value;
                onChanged();
                return this;
            }

            /**
             * Refuses null and invalid UTF-8 before storing the bytes.
             */
            public TrackerInfoBuilder setNetworkBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                network_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores "" from the default instance.
             */
            public TrackerInfoBuilder clearNetwork() {

                network_ = getDefaultInstance().getNetwork();
                onChanged();
                return this;
            }

            public String getCampaign() {
                Object ref = campaign_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    campaign_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCampaignBytes() {
                Object ref = campaign_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    campaign_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 4; null is refused so every stored value stays a String or a ByteString.
             */
            public TrackerInfoBuilder setCampaign(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                campaign_ = value;
                onChanged();
                return this;
            }

            /**
             * Bytes must be valid UTF-8; they are stored as given and decoded only when read as a
             * String.
             */
            public TrackerInfoBuilder setCampaignBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                campaign_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to the default instance's empty campaign.
             */
            public TrackerInfoBuilder clearCampaign() {

                campaign_ = getDefaultInstance().getCampaign();
                onChanged();
                return this;
            }

            public String getAdgroup() {
                Object ref = adgroup_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    adgroup_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAdgroupBytes() {
                Object ref = adgroup_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    adgroup_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 5; an empty value means absent on the wire.
             */
            public TrackerInfoBuilder setAdgroup(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                adgroup_ = value;
                onChanged();
                return this;
            }

            /**
             * Validates the UTF-8 before storing, like the other bytes setters.
             */
            public TrackerInfoBuilder setAdgroupBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                adgroup_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default.
             */
            public TrackerInfoBuilder clearAdgroup() {

                adgroup_ = getDefaultInstance().getAdgroup();
                onChanged();
                return this;
            }

            public String getCreative() {
                Object ref = creative_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    creative_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCreativeBytes() {
                Object ref = creative_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    creative_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 6; the builder keeps the String until bytes are requested.
             */
            public TrackerInfoBuilder setCreative(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                creative_ = value;
                onChanged();
                return this;
            }

            /**
             * Refuses null and invalid UTF-8.
             */
            public TrackerInfoBuilder setCreativeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                creative_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to "" via the default instance.
             */
            public TrackerInfoBuilder clearCreative() {

                creative_ = getDefaultInstance().getCreative();
                onChanged();
                return this;
            }

            public String getClickLabel() {
                Object ref = clickLabel_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    clickLabel_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getClickLabelBytes() {
                Object ref = clickLabel_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    clickLabel_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 7; stored as given, with null refused.
             */
            public TrackerInfoBuilder setClickLabel(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                clickLabel_ = value;
                onChanged();
                return this;
            }

            /**
             * UTF-8 is checked here, so decoding later in getClickLabel cannot hit bad bytes from
             * this setter.
             */
            public TrackerInfoBuilder setClickLabelBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                clickLabel_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default.
             */
            public TrackerInfoBuilder clearClickLabel() {

                clickLabel_ = getDefaultInstance().getClickLabel();
                onChanged();
                return this;
            }

            public String getAdid() {
                Object ref = adid_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    adid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAdidBytes() {
                Object ref = adid_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    adid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 8; null is refused, and "" behaves as unset.
             */
            public TrackerInfoBuilder setAdid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                adid_ = value;
                onChanged();
                return this;
            }

            /**
             * Bytes are checked as UTF-8 before being kept.
             */
            public TrackerInfoBuilder setAdidBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                adid_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to "" via the default instance.
             */
            public TrackerInfoBuilder clearAdid() {

                adid_ = getDefaultInstance().getAdid();
                onChanged();
                return this;
            }

            public String getCostType() {
                Object ref = costType_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    costType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCostTypeBytes() {
                Object ref = costType_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    costType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 9; the text is stored without any check on its contents.
             */
            public TrackerInfoBuilder setCostType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                costType_ = value;
                onChanged();
                return this;
            }

            /**
             * Only the UTF-8 encoding is checked, not the meaning of the value.
             */
            public TrackerInfoBuilder setCostTypeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                costType_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default.
             */
            public TrackerInfoBuilder clearCostType() {

                costType_ = getDefaultInstance().getCostType();
                onChanged();
                return this;
            }

            public String getCostAmount() {
                Object ref = costAmount_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    costAmount_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCostAmountBytes() {
                Object ref = costAmount_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    costAmount_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 10 takes any text; nothing here parses or checks it as a number.
             */
            public TrackerInfoBuilder setCostAmount(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                costAmount_ = value;
                onChanged();
                return this;
            }

            /**
             * UTF-8 is validated, but the contents are not checked beyond that.
             */
            public TrackerInfoBuilder setCostAmountBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                costAmount_ = value;
                onChanged();
                return this;
            }

            /**
             * Resets to "" from the default instance.
             */
            public TrackerInfoBuilder clearCostAmount() {

                costAmount_ = getDefaultInstance().getCostAmount();
                onChanged();
                return this;
            }

            public String getCostCurrency() {
                Object ref = costCurrency_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    costCurrency_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getCostCurrencyBytes() {
                Object ref = costCurrency_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    costCurrency_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 11; stored as given, with null refused.
             */
            public TrackerInfoBuilder setCostCurrency(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                costCurrency_ = value;
                onChanged();
                return this;
            }

            /**
             * Refuses null and invalid UTF-8 before storing.
             */
            public TrackerInfoBuilder setCostCurrencyBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                costCurrency_ = value;
                onChanged();
                return this;
            }

            /**
             * Restores the empty default.
             */
            public TrackerInfoBuilder clearCostCurrency() {

                costCurrency_ = getDefaultInstance().getCostCurrency();
                onChanged();
                return this;
            }

            /**
             * Final overrides that only narrow the return type; the superclass replaces or merges
             * the unknown-field set.
             */
            @Override
            public final TrackerInfoBuilder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final TrackerInfoBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Static access to the same PARSER that getParserForType returns.
         */
        public static Parser<TrackerInfo> parser() {
            return PARSER;
        }

        @Override
        public Parser<TrackerInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public TrackerInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Set once in the static block. The nested classes read these from getDescriptor and
     * internalGetFieldAccessorTable, so they are in place before any message method that needs
     * them runs.
     */
    public static final Descriptors.Descriptor
            referrerDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable
            referrerAccessorTable;
    public static final Descriptors.Descriptor
            trackerDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable
            trackerAccessorTable;

    /**
     * The file-level descriptor from which both message descriptors are taken by position.
     */
    public static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized description of both message types. Its field numbers and types must agree
        // with the tags the parsing constructors read and the numbers writeTo uses.
        String[] descriptorData = {
      "\n\016referrer.proto\022\tarkengine\"y\n\014ReferrerI" +
      "nfo\022\023\n\013referrerUrl\030\002 \001(\t\022\031\n\021referrerClic" +
      "kTime\030\003 \001(\003\022\026\n\016appInstallTime\030\004 \001(\003\022!\n\031i" +
      "nstantExperienceLaunched\030\005 \001(\010\"\334\001\n\013Track" +
      "erInfo\022\024\n\014trackerToken\030\001 \001(\t\022\023\n\013trackerN" +
      "ame\030\002 \001(\t\022\017\n\007network\030\003 \001(\t\022\020\n\010campaign\030\004" +
      " \001(\t\022\017\n\007adgroup\030\005 \001(\t\022\020\n\010creative\030\006 \001(\t\022" +
      "\022\n\nclickLabel\030\007 \001(\t\022\014\n\004adid\030\010 \001(\t\022\020\n\010cos" +
      "tType\030\t \001(\t\022\022\n\ncostAmount\030\n \001(\t\022\024\n\014costC" +
      "urrency\030\013 \001(\tB4\n#com.oh.ad.arkengineadap" +
      "ter.referrerB\rReferrerProtob\006proto3"
        };
        // Builds the file descriptor from the serialized data. The empty array means it depends on
        // no other descriptor files.
        descriptor =
                Descriptors.FileDescriptor
                        .internalBuildGeneratedFileFrom(
                                descriptorData,
                                new Descriptors.FileDescriptor[]{
                                });
        // Index 0 is taken as ReferrerInfo's type, so the order of message types in the serialized
        // data must not change.
        referrerDescriptor =
                descriptor.getMessageTypes().get(0);
        // Names map to methods by adding prefixes such as get and set (for example
        // getReferrerUrl), and their order must follow the descriptor's field order.
        referrerAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        referrerDescriptor,
                        new String[]{"ReferrerUrl", "ReferrerClickTime", "AppInstallTime", "InstantExperienceLaunched",});
        // Index 1 is taken as TrackerInfo's type, the second message in the serialized data.
        trackerDescriptor =
                descriptor.getMessageTypes().get(1);
        // Eleven names in field order 1 to 11. Each one must match an existing getter and setter
        // pair on TrackerInfo and its builder, or accessor binding fails on first use.
        trackerAccessorTable =
                new GeneratedMessageV3.FieldAccessorTable(
                        trackerDescriptor,
                        new String[]{"TrackerToken", "TrackerName", "Network", "Campaign", "Adgroup", "Creative", "ClickLabel", "Adid", "CostType", "CostAmount", "CostCurrency",});
    }
}
