package cn.com.welbezo.manager;

public class PortraitLoadInfo extends com.d.a.b.e.c_2 {

    // id is unique per instance rather than derived from the URI
    private Object lock = new Object();

    public PortraitLoadInfo(String uri, com.d.a.b.a.f targetSize, com.d.a.b.a.i viewScaleType) {
        super(uri, targetSize, viewScaleType);
    }

    @Override
    public int a() {
        return lock.hashCode();
    }
}
