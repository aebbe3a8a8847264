package com.tencent.ilivesdk.core;

/**
 * Stand-in for the video SDK's options of a cloud push.
 */
public class ILivePushOption
{
    private String channelName = "";
    private String channelDesc = "";
    private RecordFileType recordFileType = RecordFileType.NONE;
    private boolean audioOnly;
    private PushDataType pushDataType = PushDataType.CAMERA;
    private Encode encode = Encode.HLS;
    private int recordId;

    public enum RecordFileType
    {
        NONE(0), HLS(1), FLV(2), MP4(3);

        private int type;

        RecordFileType(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }
    }

    public enum PushDataType
    {
        CAMERA, SCREEN
    }

    public enum Encode
    {
        HLS(1), RTMP(2);

        private int encode;

        Encode(int encode)
        {
            this.encode = encode;
        }

        public int getEncode()
        {
            return encode;
        }
    }

    public ILivePushOption channelName(String name)
    {
        this.channelName = name;
        return this;
    }

    public ILivePushOption channelDesc(String desc)
    {
        this.channelDesc = desc;
        return this;
    }

    public ILivePushOption recordFileType(RecordFileType type)
    {
        this.recordFileType = type;
        return this;
    }

    public ILivePushOption audioOnly(boolean audioOnly)
    {
        this.audioOnly = audioOnly;
        return this;
    }

    public ILivePushOption pushDataType(PushDataType type)
    {
        this.pushDataType = type;
        return this;
    }

    public ILivePushOption encode(Encode encode)
    {
        this.encode = encode;
        return this;
    }

    public ILivePushOption recordId(int recordId)
    {
        this.recordId = recordId;
        return this;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public String getChannelDesc()
    {
        return channelDesc;
    }

    public RecordFileType getRecordFileType()
    {
        return recordFileType;
    }

    public boolean getAudioOnly()
    {
        return audioOnly;
    }

    public PushDataType getPushDataType()
    {
        return pushDataType;
    }

    public Encode getEncode()
    {
        return encode;
    }

    public int getRecordId()
    {
        return recordId;
    }
}
