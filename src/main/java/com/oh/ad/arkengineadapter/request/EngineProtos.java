/*
 * Defines two protobuf messages, Response and DeviceSyncInfo, each with a message class, a mutable
 * Builder, parse entry points and binary serialization. A Response carries an int code, a msg
 * string and an optional nested DeviceSyncInfo, which holds a uuid string and four boolean flags.
 * Bytes come in through each type's static PARSER, which runs a tag-dispatch constructor. Bytes go
 * out through writeTo and getSerializedSize, which skip fields still at their default values. Both
 * types reach their descriptors and field accessor tables through statics that EngineProtos's own
 * static initializer builds once, and reflective access such as setField depends on those tables.
 */
package com.oh.ad.arkengineadapter.request;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Outer holder class. It owns the descriptor and accessor-table statics that both nested message
 * types read through getDescriptor and internalGetFieldAccessorTable.
 */
public final class EngineProtos {

    /**
     * Message with a uuid string and four boolean flags, field numbers 1 to 5. Instances come from
     * the PARSER, from Builder.buildPartial, or as the shared DEFAULT_INSTANCE, whose uuid is ""
     * and whose flags are all false.
     */
    public static final class DeviceSyncInfo extends GeneratedMessageV3 implements DeviceSyncInfoOrBuilder {
        /**
         * Shared empty instance created in the static block. toBuilder and Builder.mergeFrom
         * compare against it by identity so they can skip work.
         */
        public static final DeviceSyncInfo DEFAULT_INSTANCE;
        /**
         * Every static parseFrom overload uses this parser, and so does Response when it reads its
         * nested data field. Its parsePartialFrom only runs the stream constructor.
         */
        public static final Parser<DeviceSyncInfo> PARSER;
        /**
         * These numbers must match the tags in the stream constructor. A tag is (number << 3) |
         * wire type, so uuid, field 1 with length-delimited wire type 2, gives tag 10.
         */
        public static final int UUID_FIELD_NUMBER = 1;
        public static final int INDEVICEBLACKLIST_FIELD_NUMBER = 2;
        public static final int INIPBLACKLIST_FIELD_NUMBER = 3;
        public static final int INCITYBLACKLIST_FIELD_NUMBER = 4;
        public static final int CLOCKSYNC_FIELD_NUMBER = 5;
        public static final long serialVersionUID = 0;
        /**
         * Holds either a String or a UTF-8 ByteString. getUuid and getUuidBytes convert it on
         * demand and store the converted form back; volatile makes that swap visible to other
         * threads.
         */
        public volatile Object uuid_;
        public boolean inDeviceBlackList_;
        public boolean inIpBlackList_;
        public boolean inCityBlackList_;
        public boolean clockSync_;
        /**
         * -1 means not yet checked and 1 means initialized; isInitialized fills it in on its first
         * call.
         */
        public byte memoizedIsInitialized;

        /**
         * Set by the outer static block from message type index 1 of the file descriptor.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return EngineProtos.syncInfoDescriptor;
        }

        /**
         * Binds the shared accessor table to this class and its Builder before returning it.
         * Reflective field access through the library goes through this table.
         */
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = EngineProtos.syncInfoFieldAccessorTable;
            table.ensureFieldAccessorsInitialized(DeviceSyncInfo.class, DeviceSyncInfo.Builder.class);
            return table;
        }

        /**
         * Used by buildPartial, which copies the builder's field values into the new object after
         * this returns.
         */
        public DeviceSyncInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            memoizedIsInitialized = -1;
        }

        /**
         * The uuid starts as the empty string, and the four flags keep Java's default of false.
         */
        public DeviceSyncInfo() {
            memoizedIsInitialized = -1;
            uuid_ = "";
        }

        /**
         * Parses one message from the stream. The loop reads tags until tag 0 marks the end of
         * input or parseUnknownField reports an end-group tag. Each known tag overwrites its
         * field, so when a scalar field appears twice the last value wins. A null extension
         * registry is rejected before any byte is read.
         */
        public DeviceSyncInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if(extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                // Collects the fields whose tags are not listed below, so that writeTo can emit
                // them again unchanged.
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.uuid_ = input.readStringRequireUtf8();
                                break;
                            // Tag 16 is field 2 << 3 with wire type 0 (varint); 24, 32 and 40
                            // follow the same rule for fields 3, 4 and 5.
                            case 16:
                                this.inDeviceBlackList_ = input.readBool();
                                break;
                            case 24:
                                this.inIpBlackList_ = input.readBool();
                                break;
                            case 32:
                                this.inCityBlackList_ = input.readBool();
                                break;
                            case 40:
                                this.clockSync_ = input.readBool();
                                break;
                            default:
                                // An unrecognized tag is stored in unknownFields; a false return
                                // ends the loop.
                                if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Every failure path attaches the partly filled message to the exception, so
                    // Builder.mergeFrom can still merge what was read before the error.
                    e.setUnfinishedMessage(this);
                    throw e;
                } catch (UninitializedMessageException e) {
                    InvalidProtocolBufferException ex = e.asInvalidProtocolBufferException();
                    ex.setUnfinishedMessage(this);
                    throw ex;
                } catch (IOException e) {
                    // Plain IO errors are wrapped, so any failure leaves this constructor as an
                    // InvalidProtocolBufferException.
                    InvalidProtocolBufferException ex = new InvalidProtocolBufferException(e);
                    ex.setUnfinishedMessage(this);
                    throw ex;
                } finally {
                    // Runs on success and on failure alike, so even a partial message carries the
                    // unknown fields read so far.
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new DeviceSyncInfo();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * If the field holds bytes, it decodes them as UTF-8 once and caches the String, so later
         * calls skip the decoding.
         */
        public String getUuid() {
            Object ref = this.uuid_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.uuid_ = s;
                return s;
            }
        }

        /**
         * Mirror of getUuid: it encodes the String as UTF-8 once and caches the ByteString.
         * Alternating calls to the two getters therefore switch the stored form back and forth.
         */
        public ByteString getUuidBytes() {
            Object ref = this.uuid_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.uuid_ = b;
                return (ByteString)b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean getInDeviceBlackList() {
            return this.inDeviceBlackList_;
        }

        public boolean getInIpBlackList() {
            return this.inIpBlackList_;
        }

        public boolean getInCityBlackList() {
            return this.inCityBlackList_;
        }

        public boolean getClockSync() {
            return this.clockSync_;
        }

        /**
         * No field here is required, and nothing in this class sets the cache to 0. The first call
         * stores 1, so within this class the method returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes fields in field-number order and omits default values: an empty uuid or a false
         * flag produces no bytes. A reader therefore sees an absent field as its default. Unknown
         * fields are written last.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if(!GeneratedMessageV3.isStringEmpty(this.uuid_)) {
                GeneratedMessageV3.writeString(output, 1, this.uuid_);
            }

            // Scratch local reused for each flag in turn; at each write it holds only the flag
            // being written.
            boolean inCityBlackList;
            if(this.inDeviceBlackList_) {
                inCityBlackList = this.inDeviceBlackList_;
                output.writeBool(2, inCityBlackList);
            }

            if(this.inIpBlackList_) {
                inCityBlackList = this.inIpBlackList_;
                output.writeBool(3, inCityBlackList);
            }

            if(this.inCityBlackList_) {
                inCityBlackList = this.inCityBlackList_;
                output.writeBool(4, inCityBlackList);
            }

            if(this.clockSync_) {
                inCityBlackList = this.clockSync_;
                output.writeBool(5, inCityBlackList);
            }

            // Emits again the fields that the parser did not recognize.
            this.unknownFields.writeTo(output);
        }

        /**
         * Computes the byte count that writeTo will produce, using the same skip-default rules,
         * and caches it in memoizedSize, where -1 means not yet computed. Example: uuid "abc" with
         * all four flags true costs 5 bytes for uuid (1 tag, 1 length, 3 data) plus 2 bytes per
         * flag, 13 bytes before unknown fields.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if(!GeneratedMessageV3.isStringEmpty(this.uuid_)) {
                    size += GeneratedMessageV3.computeStringSize(1, this.uuid_);
                }

                if(this.inDeviceBlackList_) {
                    size += CodedOutputStream.computeBoolSize(2, this.inDeviceBlackList_);
                }

                if(this.inIpBlackList_) {
                    size += CodedOutputStream.computeBoolSize(3, this.inIpBlackList_);
                }

                if(this.inCityBlackList_) {
                    size += CodedOutputStream.computeBoolSize(4, this.inCityBlackList_);
                }

                if(this.clockSync_) {
                    size += CodedOutputStream.computeBoolSize(5, this.clockSync_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * Compares field by field through the getters, then the unknown fields. An object of
         * another type is handed to the superclass comparison.
         */
        public boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof DeviceSyncInfo)) {
                return super.equals(obj);
            } else {
                DeviceSyncInfo other = (DeviceSyncInfo)obj;
                return !this.getUuid().equals(other.getUuid())?false:(this.getInDeviceBlackList() != other.getInDeviceBlackList()?false:(this.getInIpBlackList() != other.getInIpBlackList()?false:(this.getInCityBlackList() != other.getInCityBlackList()?false:(this.getClockSync() != other.getClockSync()?false:this.unknownFields.equals(other.unknownFields)))));
            }
        }

        /**
         * A memoizedHashCode of 0 means not yet computed. The hash starts at 779 plus the
         * descriptor's hash. For each field it mixes in the field number with factor 37 and the
         * value with factor 53, then the unknown fields with factor 29. A result that happens to
         * be 0 is recomputed on every call.
         */
        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getUuid().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + Internal.hashBoolean(this.getInDeviceBlackList());
                hash = 37 * hash + 3;
                hash = 53 * hash + Internal.hashBoolean(this.getInIpBlackList());
                hash = 37 * hash + 4;
                hash = 53 * hash + Internal.hashBoolean(this.getInCityBlackList());
                hash = 37 * hash + 5;
                hash = 53 * hash + Internal.hashBoolean(this.getClockSync());
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        /**
         * Each parseFrom overload delegates to PARSER. The InputStream and CodedInputStream forms
         * go through parseWithIOException so that IO failures surface as IOException.
         */
        public static DeviceSyncInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (DeviceSyncInfo)PARSER.parseFrom(data);
        }

        public static DeviceSyncInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceSyncInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static DeviceSyncInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (DeviceSyncInfo)PARSER.parseFrom(data);
        }

        public static DeviceSyncInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceSyncInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static DeviceSyncInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (DeviceSyncInfo)PARSER.parseFrom(data);
        }

        public static DeviceSyncInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (DeviceSyncInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static DeviceSyncInfo parseFrom(InputStream input) throws IOException {
            return (DeviceSyncInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static DeviceSyncInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceSyncInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as the message, so one
         * stream can carry several messages back to back.
         */
        public static DeviceSyncInfo parseDelimitedFrom(InputStream input) throws IOException {
            return (DeviceSyncInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static DeviceSyncInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceSyncInfo)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static DeviceSyncInfo parseFrom(CodedInputStream input) throws IOException {
            return (DeviceSyncInfo)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static DeviceSyncInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (DeviceSyncInfo)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public DeviceSyncInfo.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the default instance, so the new builder holds only default values.
         */
        public static DeviceSyncInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The merge rules apply here: only the prototype's non-default fields reach the builder.
         */
        public static DeviceSyncInfo.Builder newBuilder(DeviceSyncInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public DeviceSyncInfo.Builder toBuilder() {
            // A fresh builder already equals the default instance, so the merge is skipped for it.
            return this == DEFAULT_INSTANCE?new DeviceSyncInfo.Builder():(new DeviceSyncInfo.Builder()).mergeFrom(this);
        }

        public DeviceSyncInfo.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            DeviceSyncInfo.Builder builder = new DeviceSyncInfo.Builder(parent);
            return builder;
        }

        public static DeviceSyncInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DeviceSyncInfo> parser() {
            return PARSER;
        }

        public Parser<DeviceSyncInfo> getParserForType() {
            return PARSER;
        }

        public DeviceSyncInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            // Runs when DeviceSyncInfo is first initialized. The default instance uses the
            // no-argument constructor and so needs no descriptor.
            DEFAULT_INSTANCE = new DeviceSyncInfo();
            // Anonymous parser whose parsePartialFrom runs the stream constructor and returns the
            // message it builds.
            PARSER = new AbstractParser<DeviceSyncInfo>() {
                public DeviceSyncInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new DeviceSyncInfo(input, extensionRegistry);
                }
            };
        }

        /**
         * Mutable builder with the same five fields. Its setters return this for chaining and call
         * onChanged, so a parent builder, if there is one, learns of each edit.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<DeviceSyncInfo.Builder> implements DeviceSyncInfoOrBuilder {
            public Object uuid_;
            public boolean inDeviceBlackList_;
            public boolean inIpBlackList_;
            public boolean inCityBlackList_;
            public boolean clockSync_;

            public static final Descriptors.Descriptor getDescriptor() {
                return EngineProtos.syncInfoDescriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = EngineProtos.syncInfoFieldAccessorTable;
                table.ensureFieldAccessorsInitialized(DeviceSyncInfo.class, DeviceSyncInfo.Builder.class);
                return table;
            }

            /**
             * Starts with uuid "" and all flags false, the same state as DEFAULT_INSTANCE.
             */
            public Builder() {
                this.uuid_ = "";
                this.maybeForceBuilderInitialization();
            }

            /**
             * Constructor for a builder nested inside a parent builder; the parent receives its
             * change notifications.
             */
            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.uuid_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if(GeneratedMessageV3.alwaysUseFieldBuilders) {
                    ;
                }

            }

            /**
             * Resets every field to its default, along with the base builder state such as unknown
             * fields.
             */
            public DeviceSyncInfo.Builder clear() {
                super.clear();
                this.uuid_ = "";
                this.inDeviceBlackList_ = false;
                this.inIpBlackList_ = false;
                this.inCityBlackList_ = false;
                this.clockSync_ = false;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return EngineProtos.syncInfoDescriptor;
            }

            public DeviceSyncInfo getDefaultInstanceForType() {
                return DeviceSyncInfo.getDefaultInstance();
            }

            /**
             * Calls buildPartial, then checks initialization. A fresh DeviceSyncInfo starts with
             * its cache at -1, so the check passes and no exception is thrown.
             */
            public DeviceSyncInfo build() {
                DeviceSyncInfo result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies the fields by reference into a new message. uuid_ is passed in whichever
             * form, String or ByteString, the builder holds. onBuilt then tells the base builder
             * that a message was produced.
             */
            public DeviceSyncInfo buildPartial() {
                DeviceSyncInfo result = new DeviceSyncInfo(this);
                result.uuid_ = this.uuid_;
                result.inDeviceBlackList_ = this.inDeviceBlackList_;
                result.inIpBlackList_ = this.inIpBlackList_;
                result.inCityBlackList_ = this.inCityBlackList_;
                result.clockSync_ = this.clockSync_;
                this.onBuilt();
                return result;
            }

            public DeviceSyncInfo.Builder clone() {
                return (DeviceSyncInfo.Builder)super.clone();
            }

            public DeviceSyncInfo.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (DeviceSyncInfo.Builder)super.setField(field, value);
            }

            public DeviceSyncInfo.Builder clearField(Descriptors.FieldDescriptor field) {
                return (DeviceSyncInfo.Builder)super.clearField(field);
            }

            public DeviceSyncInfo.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (DeviceSyncInfo.Builder)super.clearOneof(oneof);
            }

            public DeviceSyncInfo.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (DeviceSyncInfo.Builder)super.setRepeatedField(field, index, value);
            }

            public DeviceSyncInfo.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (DeviceSyncInfo.Builder)super.addRepeatedField(field, value);
            }

            /**
             * Uses the typed merge when it can; any other Message type goes through the reflective
             * merge in the superclass.
             */
            public DeviceSyncInfo.Builder mergeFrom(Message other) {
                if(other instanceof DeviceSyncInfo) {
                    return this.mergeFrom((DeviceSyncInfo)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only non-default values: an empty uuid or a false flag in other never
             * overwrites this builder. Example: a builder with inIpBlackList true, merged with a
             * message where it is false, keeps true. Merging the default instance returns at once.
             */
            public DeviceSyncInfo.Builder mergeFrom(DeviceSyncInfo other) {
                if(other == DeviceSyncInfo.getDefaultInstance()) {
                    return this;
                } else {
                    if(!other.getUuid().isEmpty()) {
                        // Copies the raw field, String or ByteString, without converting it.
                        this.uuid_ = other.uuid_;
                        this.onChanged();
                    }

                    if(other.getInDeviceBlackList()) {
                        this.setInDeviceBlackList(other.getInDeviceBlackList());
                    }

                    if(other.getInIpBlackList()) {
                        this.setInIpBlackList(other.getInIpBlackList());
                    }

                    if(other.getInCityBlackList()) {
                        this.setInCityBlackList(other.getInCityBlackList());
                    }

                    if(other.getClockSync()) {
                        this.setClockSync(other.getClockSync());
                    }

                    // Unknown fields are merged into the existing ones, not replaced.
                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses from the stream and merges the result. On a parse error, the partial message
             * recovered from the exception is still merged in the finally block before the IO
             * cause is rethrown. Fields read before the error therefore stay in this builder.
             */
            public DeviceSyncInfo.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                DeviceSyncInfo parsedMessage = null;

                try {
                    parsedMessage = (DeviceSyncInfo)DeviceSyncInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DeviceSyncInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Same lazy conversion as DeviceSyncInfo.getUuid, applied to the builder's own field.
             */
            public String getUuid() {
                Object ref = this.uuid_;
                if(!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.uuid_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getUuidBytes() {
                Object ref = this.uuid_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.uuid_ = b;
                    return (ByteString)b;
                } else {
                    return (ByteString)ref;
                }
            }

            /**
             * Null is rejected with NullPointerException before the field changes.
             */
            public DeviceSyncInfo.Builder setUuid(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.uuid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Resets to the default instance's value, the empty string.
             */
            public DeviceSyncInfo.Builder clearUuid() {
                this.uuid_ = DeviceSyncInfo.getDefaultInstance().getUuid();
                this.onChanged();
                return this;
            }

            /**
             * Rejects bytes that are not valid UTF-8 before storing them, so getUuid can decode
             * whatever this stores.
             */
            public DeviceSyncInfo.Builder setUuidBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.uuid_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean getInDeviceBlackList() {
                return this.inDeviceBlackList_;
            }

            /**
             * A false value is stored, but writeTo then omits the field, so after a round trip it
             * reads back the same as a cleared flag.
             */
            public DeviceSyncInfo.Builder setInDeviceBlackList(boolean value) {
                this.inDeviceBlackList_ = value;
                this.onChanged();
                return this;
            }

            public DeviceSyncInfo.Builder clearInDeviceBlackList() {
                this.inDeviceBlackList_ = false;
                this.onChanged();
                return this;
            }

            public boolean getInIpBlackList() {
                return this.inIpBlackList_;
            }

            public DeviceSyncInfo.Builder setInIpBlackList(boolean value) {
                this.inIpBlackList_ = value;
                this.onChanged();
                return this;
            }

            public DeviceSyncInfo.Builder clearInIpBlackList() {
                this.inIpBlackList_ = false;
                this.onChanged();
                return this;
            }

            public boolean getInCityBlackList() {
                return this.inCityBlackList_;
            }

            public DeviceSyncInfo.Builder setInCityBlackList(boolean value) {
                this.inCityBlackList_ = value;
                this.onChanged();
                return this;
            }

            public DeviceSyncInfo.Builder clearInCityBlackList() {
                this.inCityBlackList_ = false;
                this.onChanged();
                return this;
            }

            public boolean getClockSync() {
                return this.clockSync_;
            }

            /**
             * Like the other flag setters, it stores the value and marks the builder changed for
             * any parent.
             */
            public DeviceSyncInfo.Builder setClockSync(boolean value) {
                this.clockSync_ = value;
                this.onChanged();
                return this;
            }

            public DeviceSyncInfo.Builder clearClockSync() {
                this.clockSync_ = false;
                this.onChanged();
                return this;
            }

            /**
             * Replaces the whole unknown-field set; mergeUnknownFields below adds to it instead.
             */
            public final DeviceSyncInfo.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (DeviceSyncInfo.Builder)super.setUnknownFields(unknownFields);
            }

            public final DeviceSyncInfo.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (DeviceSyncInfo.Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Type used for the nested builder field and for getDataOrBuilder. It declares nothing of its
     * own, so callers reach fields through MessageOrBuilder or by casting.
     */
    public interface DeviceSyncInfoOrBuilder extends MessageOrBuilder {
    }

    /**
     * Message with a code (int32, field 1), a msg (string, field 2) and an optional nested
     * DeviceSyncInfo named data (field 3). Unlike the scalar fields, data tracks presence: hasData
     * separates an absent field from one set to the default instance.
     */
    public static final class Response extends GeneratedMessageV3 implements MessageOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int MSG_FIELD_NUMBER = 2;
        public static final int DATA_FIELD_NUMBER = 3;
        public static final Response DEFAULT_INSTANCE;
        public static final Parser<Response> PARSER;
        public static final long serialVersionUID = 0L;
        /**
         * 0 is the default and is not written to the wire.
         */
        public int code_;
        /**
         * Holds a String or a ByteString and is converted lazily, like DeviceSyncInfo.uuid_.
         */
        public volatile Object msg_;
        /**
         * Null means absent; getData substitutes the default instance.
         */
        public DeviceSyncInfo data_;
        public byte memoizedIsInitialized;

        /**
         * Set by the outer static block from message type index 0 of the file descriptor.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return responseDescriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = responseFieldAccessorTable;
            table.ensureFieldAccessorsInitialized(Response.class, Response.Builder.class);
            return table;
        }

        public Response(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public Response() {
            this.memoizedIsInitialized = -1;
            this.msg_ = "";
        }

        /**
         * Same parsing scheme as DeviceSyncInfo's stream constructor. Tag 8 is field 1 as a
         * varint, 18 is field 2 length-delimited and 26 is field 3 length-delimited.
         */
        public Response(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if(extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while(!done) {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.code_ = input.readInt32();
                                break;
                            case 18:
                                this.msg_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                // A second occurrence of field 3 is merged into the first instead
                                // of replacing it. The earlier data_ becomes a builder, the newly
                                // read message is merged over it with the non-default rule, and
                                // the result is kept. Example: a first copy with uuid "a" and a
                                // second with only clockSync true give uuid "a" with clockSync
                                // true.
                                DeviceSyncInfo.Builder subBuilder = null;
                                if(this.data_ != null) {
                                    subBuilder = this.data_.toBuilder();
                                }

                                // Reads a length prefix, then parses exactly that many bytes with
                                // DeviceSyncInfo's parser and the same extension registry.
                                this.data_ = (DeviceSyncInfo)input.readMessage(DeviceSyncInfo.parser(), extensionRegistry);
                                if(subBuilder != null) {
                                    subBuilder.mergeFrom(this.data_);
                                    this.data_ = subBuilder.buildPartial();
                                }
                                break;
                            default:
                                if(!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.setUnfinishedMessage(this);
                    throw e;
                } catch (UninitializedMessageException e) {
                    InvalidProtocolBufferException ex = e.asInvalidProtocolBufferException();
                    ex.setUnfinishedMessage(this);
                    throw ex;
                } catch (IOException e) {
                    InvalidProtocolBufferException ex = new InvalidProtocolBufferException(e);
                    ex.setUnfinishedMessage(this);
                    throw ex;
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Response();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public int getCode() {
            return this.code_;
        }

        /**
         * Decodes a ByteString once and caches the String for later calls.
         */
        public String getMsg() {
            Object ref = this.msg_;
            if(ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.msg_ = s;
                return s;
            }
        }

        public ByteString getMsgBytes() {
            Object ref = this.msg_;
            if(ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.msg_ = b;
                return (ByteString)b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * True only when data was on the wire or was set through a builder. getData never returns
         * null, so this is the way to test presence.
         */
        public boolean hasData() {
            return this.data_ != null;
        }

        /**
         * Never returns null: an absent field comes back as the shared default instance.
         */
        public DeviceSyncInfo getData() {
            return this.data_ == null?DeviceSyncInfo.getDefaultInstance():this.data_;
        }

        public DeviceSyncInfoOrBuilder getDataOrBuilder() {
            return this.getData();
        }

        /**
         * Same memoized check as DeviceSyncInfo; no field is required, and nothing in this class
         * stores 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if(isInitialized == 1) {
                return true;
            } else if(isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * A code of 0 and an empty msg are skipped. Data is written whenever it is present, even
         * if it equals the default instance; in that case it costs 2 bytes, tag 26 and length 0.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if(this.code_ != 0) {
                output.writeInt32(1, this.code_);
            }

            if(!GeneratedMessageV3.isStringEmpty(this.msg_)) {
                GeneratedMessageV3.writeString(output, 2, this.msg_);
            }

            if(this.data_ != null) {
                output.writeMessage(3, this.getData());
            }

            this.unknownFields.writeTo(output);
        }

        /**
         * Example: code 200 with no msg or data takes 3 bytes, one tag byte plus a two-byte
         * varint, because 200 exceeds 127. A negative code takes 11 bytes, since an int32 is
         * sign-extended to a ten-byte varint. Nested data counts as a tag, a length prefix and the
         * nested message's own size.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if(size != -1) {
                return size;
            } else {
                size = 0;
                if(this.code_ != 0) {
                    size += CodedOutputStream.computeInt32Size(1, this.code_);
                }

                if(!GeneratedMessageV3.isStringEmpty(this.msg_)) {
                    size += GeneratedMessageV3.computeStringSize(2, this.msg_);
                }

                if(this.data_ != null) {
                    size += CodedOutputStream.computeMessageSize(3, this.getData());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        /**
         * The presence of data must match on both sides; the data contents are compared only when
         * both have it.
         */
        public boolean equals(Object obj) {
            if(obj == this) {
                return true;
            } else if(!(obj instanceof Response)) {
                return super.equals(obj);
            } else {
                Response other = (Response)obj;
                return this.getCode() != other.getCode()?false:(!this.getMsg().equals(other.getMsg())?false:(this.hasData() != other.hasData()?false:(this.hasData() && !this.getData().equals(other.getData())?false:this.unknownFields.equals(other.unknownFields))));
            }
        }

        /**
         * Data adds to the hash only when present, in line with equals, which ignores data
         * contents when both messages lack it.
         */
        public int hashCode() {
            if(this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getMsg().hashCode();
                if(this.hasData()) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getData().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        /**
         * These overloads mirror DeviceSyncInfo's and delegate to Response.PARSER.
         */
        public static Response parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Response)PARSER.parseFrom(data);
        }

        public static Response parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Response)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Response)PARSER.parseFrom(data);
        }

        public static Response parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Response)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Response)PARSER.parseFrom(data);
        }

        public static Response parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Response)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Response parseFrom(InputStream input) throws IOException {
            return (Response)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Response parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Response)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Length-prefixed read, as in DeviceSyncInfo.parseDelimitedFrom.
         */
        public static Response parseDelimitedFrom(InputStream input) throws IOException {
            return (Response)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Response parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Response)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Response parseFrom(CodedInputStream input) throws IOException {
            return (Response)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Response parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Response)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Response.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Response.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Response.Builder newBuilder(Response prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Response.Builder toBuilder() {
            return this == DEFAULT_INSTANCE?new Response.Builder():(new Response.Builder()).mergeFrom(this);
        }

        public Response.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Response.Builder builder = new Response.Builder(parent);
            return builder;
        }

        public static Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Response> parser() {
            return PARSER;
        }

        public Parser<Response> getParserForType() {
            return PARSER;
        }

        public Response getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            // The default instance has code 0, an empty msg and no data, and is built without the
            // parser.
            DEFAULT_INSTANCE = new Response();
            PARSER = new AbstractParser<Response>() {
                public Response parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Response(input, extensionRegistry);
                }
            };
        }

        /**
         * The data value lives in one of two holders: the plain data_ field, or the dataBuilder_
         * wrapper created by getDataBuilder. Once the wrapper exists data_ is null, and every data
         * accessor checks dataBuilder_ first, so at most one holder carries the value.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Response.Builder> implements MessageOrBuilder {
            public int code_;
            public Object msg_;
            public DeviceSyncInfo data_;
            /**
             * Created lazily by getDataFieldBuilder; it stays null until a caller asks for a
             * nested builder.
             */
            public SingleFieldBuilderV3<DeviceSyncInfo, DeviceSyncInfo.Builder, DeviceSyncInfoOrBuilder> dataBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return responseDescriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = responseFieldAccessorTable;
                table.ensureFieldAccessorsInitialized(Response.class, Response.Builder.class);
                return table;
            }

            public Builder() {
                this.msg_ = "";
                this.maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.msg_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if(GeneratedMessageV3.alwaysUseFieldBuilders) {
                    ;
                }

            }

            /**
             * Dropping dataBuilder_ detaches any nested builder handed out earlier, so later edits
             * to it no longer appear in messages built here.
             */
            public Response.Builder clear() {
                super.clear();
                this.code_ = 0;
                this.msg_ = "";
                if(this.dataBuilder_ == null) {
                    this.data_ = null;
                } else {
                    this.data_ = null;
                    this.dataBuilder_ = null;
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return responseDescriptor;
            }

            public Response getDefaultInstanceForType() {
                return Response.getDefaultInstance();
            }

            public Response build() {
                Response result = this.buildPartial();
                if(!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * Takes data from whichever holder is active. When the wrapper is active, its build
             * produces the nested message from the nested builder's current state.
             */
            public Response buildPartial() {
                Response result = new Response(this);
                result.code_ = this.code_;
                result.msg_ = this.msg_;
                if(this.dataBuilder_ == null) {
                    result.data_ = this.data_;
                } else {
                    result.data_ = (DeviceSyncInfo)this.dataBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public Response.Builder clone() {
                return (Response.Builder)super.clone();
            }

            public Response.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Response.Builder)super.setField(field, value);
            }

            public Response.Builder clearField(Descriptors.FieldDescriptor field) {
                return (Response.Builder)super.clearField(field);
            }

            public Response.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Response.Builder)super.clearOneof(oneof);
            }

            public Response.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Response.Builder)super.setRepeatedField(field, index, value);
            }

            public Response.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Response.Builder)super.addRepeatedField(field, value);
            }

            public Response.Builder mergeFrom(Message other) {
                if(other instanceof Response) {
                    return this.mergeFrom((Response)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * A non-default code or msg overwrites the current value. A present data is merged
             * field by field through mergeData instead of replacing the current data.
             */
            public Response.Builder mergeFrom(Response other) {
                if(other == Response.getDefaultInstance()) {
                    return this;
                } else {
                    if(other.getCode() != 0) {
                        this.setCode(other.getCode());
                    }

                    if(!other.getMsg().isEmpty()) {
                        this.msg_ = other.msg_;
                        this.onChanged();
                    }

                    if(other.hasData()) {
                        this.mergeData(other.getData());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Same recovery as DeviceSyncInfo.Builder.mergeFrom: fields read before a parse error
             * are merged in before the exception is rethrown.
             */
            public Response.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Response parsedMessage = null;

                try {
                    parsedMessage = (Response)Response.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Response) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if(parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getCode() {
                return this.code_;
            }

            /**
             * 0 is stored like any other value, but writeTo then omits the field.
             */
            public Response.Builder setCode(int value) {
                this.code_ = value;
                this.onChanged();
                return this;
            }

            public Response.Builder clearCode() {
                this.code_ = 0;
                this.onChanged();
                return this;
            }

            public String getMsg() {
                Object ref = this.msg_;
                if(!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.msg_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getMsgBytes() {
                Object ref = this.msg_;
                if(ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.msg_ = b;
                    return (ByteString)b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Response.Builder setMsg(String value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    this.msg_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public Response.Builder clearMsg() {
                this.msg_ = Response.getDefaultInstance().getMsg();
                this.onChanged();
                return this;
            }

            public Response.Builder setMsgBytes(ByteString value) {
                if(value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.msg_ = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * True if either holder is set. This includes a nested builder obtained through
             * getDataBuilder even when nothing was set on it.
             */
            public boolean hasData() {
                return this.dataBuilder_ != null || this.data_ != null;
            }

            /**
             * Reads through the nested builder when one exists, otherwise the plain field, and
             * falls back to the default instance when neither holds data.
             */
            public DeviceSyncInfo getData() {
                if(this.dataBuilder_ == null) {
                    return this.data_ == null?DeviceSyncInfo.getDefaultInstance():this.data_;
                } else {
                    return (DeviceSyncInfo)this.dataBuilder_.getMessage();
                }
            }

            /**
             * Null is rejected here only on the plain-field path; with a nested builder the value
             * goes straight to setMessage.
             */
            public Response.Builder setData(DeviceSyncInfo value) {
                if(this.dataBuilder_ == null) {
                    if(value == null) {
                        throw new NullPointerException();
                    }

                    this.data_ = value;
                    this.onChanged();
                } else {
                    this.dataBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * Builds builderForValue at once, so later edits to that builder are not seen here.
             */
            public Response.Builder setData(DeviceSyncInfo.Builder builderForValue) {
                if(this.dataBuilder_ == null) {
                    this.data_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.dataBuilder_.setMessage((DeviceSyncInfo)builderForValue.build());
                }

                return this;
            }

            /**
             * Merges value into the existing data with DeviceSyncInfo's non-default rule; with no
             * existing data, value is stored as it is. Example: existing uuid "a" merged with a
             * value holding uuid "" and inCityBlackList true gives uuid "a" with inCityBlackList
             * true.
             */
            public Response.Builder mergeData(DeviceSyncInfo value) {
                if(this.dataBuilder_ == null) {
                    if(this.data_ != null) {
                        this.data_ = DeviceSyncInfo.newBuilder(this.data_).mergeFrom(value).buildPartial();
                    } else {
                        this.data_ = value;
                    }

                    this.onChanged();
                } else {
                    this.dataBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * Removes data from both holders. As in clear, a nested builder handed out earlier is
             * detached.
             */
            public Response.Builder clearData() {
                if(this.dataBuilder_ == null) {
                    this.data_ = null;
                    this.onChanged();
                } else {
                    this.data_ = null;
                    this.dataBuilder_ = null;
                }

                return this;
            }

            /**
             * Switches data to the nested-builder holder and returns its builder. Edits made to
             * that builder show up in later build calls on this Response.Builder.
             */
            public DeviceSyncInfo.Builder getDataBuilder() {
                this.onChanged();
                return (DeviceSyncInfo.Builder)this.getDataFieldBuilder().getBuilder();
            }

            /**
             * Returns a view of the current data without creating the nested-builder holder.
             */
            public DeviceSyncInfoOrBuilder getDataOrBuilder() {
                if(this.dataBuilder_ != null) {
                    return (DeviceSyncInfoOrBuilder)this.dataBuilder_.getMessageOrBuilder();
                } else {
                    return (DeviceSyncInfoOrBuilder)(this.data_ == null?DeviceSyncInfo.getDefaultInstance():this.data_);
                }
            }

            /**
             * Creates the wrapper on first use, seeded with the current data or the default
             * instance. It then clears data_ so the wrapper is the only holder from then on.
             */
            private SingleFieldBuilderV3<DeviceSyncInfo, DeviceSyncInfo.Builder, DeviceSyncInfoOrBuilder> getDataFieldBuilder() {
                if(this.dataBuilder_ == null) {
                    this.dataBuilder_ = new SingleFieldBuilderV3<>(this.getData(), this.getParentForChildren(), this.isClean());
                    this.data_ = null;
                }

                return this.dataBuilder_;
            }

            public final Response.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Response.Builder)super.setUnknownFields(unknownFields);
            }

            public final Response.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Response.Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Built once in the static block below; both message descriptors are taken from it.
     */
    public static Descriptors.FileDescriptor fileDescriptor;
    public static final Descriptors.Descriptor responseDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable responseFieldAccessorTable;
    /**
     * Looked up by index, so each index must match the order of message types inside
     * descriptorData.
     */
    public static final Descriptors.Descriptor syncInfoDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable syncInfoFieldAccessorTable;


    static {
        // Serialized file descriptor, passed unchanged to the library. This class relies on it
        // yielding Response at index 0 and DeviceSyncInfo at index 1.
        String[] descriptorData = new String[]{
      "\n\014engine.proto\022\tarkengine\"N\n\010Response\022\014\n" +
      "\004code\030\001 \001(\005\022\013\n\003msg\030\002 \001(\t\022\'\n\004data\030\003 \001(\0132\031" +
      ".arkengine.DeviceSyncInfo\"|\n\016DeviceSyncI" +
      "nfo\022\014\n\004uuid\030\001 \001(\t\022\031\n\021inDeviceBlackList\030\002" +
      " \001(\010\022\025\n\rinIpBlackList\030\003 \001(\010\022\027\n\017inCityBla" +
      "ckList\030\004 \001(\010\022\021\n\tclockSync\030\005 \001(\010B2\n\"com.o" +
      "h.ad.arkengineadapter.requestB\014EnginePro" +
      "tosb\006proto3"
        };
        // An empty dependency array is passed, so the descriptor cannot refer to types from other
        // files.
        fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
        responseDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(0);
        // Accessor names are camel-cased field names in field order. When
        // ensureFieldAccessorsInitialized runs, the library pairs each name with the matching get
        // and set methods on Response and its Builder, such as getCode and setCode.
        responseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(responseDescriptor, new String[]{"Code", "Msg", "Data"});
        syncInfoDescriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(1);
        // Same pairing for DeviceSyncInfo. These five names must keep the field order of uuid and
        // the four flags.
        syncInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(syncInfoDescriptor, new String[]{"Uuid", "InDeviceBlackList", "InIpBlackList", "InCityBlackList", "ClockSync"});
    }
}
