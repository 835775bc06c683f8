/** Stand-in for Minecraft's RenderBuffers: only what the mod calls. */
package net.minecraft.client.renderer;

public class RenderBuffers {
    /**
     * Replaceable here, while Minecraft's is a final field.
     */
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }

    // Stand-in helper: installs and returns a fresh recording buffer source.
    public MultiBufferSource.BufferSource freshBufferSource() {
        return bufferSource = new MultiBufferSource.BufferSource();
    }
}
