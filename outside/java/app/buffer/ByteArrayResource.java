package app.buffer;

import util.Bytes;

import resource.Resource;

/**
 * A simple {@link Resource} implementation that wraps a byte array.
 */
public class ByteArrayResource implements Resource<byte[]> {

    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        // Keeps the array returned by Bytes.copy, not the caller's reference.
        this.data = Bytes.copy(data);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public byte[] get() {
        // Returns the held array itself, so writes through it change what later callers see.
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
