package cn.com.welbezo.manager;

public class PortraitLoadInfo extends com.nostra13.universalimageloader.core.imageaware.NonViewAware {

    // id is unique per instance rather than derived from the URI
    private Object lock = new Object();

    public PortraitLoadInfo(String uri, com.nostra13.universalimageloader.core.assist.ImageSize targetSize, com.nostra13.universalimageloader.core.assist.ViewScaleType viewScaleType) {
        super(uri, targetSize, viewScaleType);
    }

    @Override
    public int getId() {
        return lock.hashCode();
    }
}
