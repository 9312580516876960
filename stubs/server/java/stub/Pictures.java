// Stand-in for the PACS server's image renderer, which can't be had: a plain synthetic "image" per image id
// (gradient + body disc + bone ring + circles), mapped through the requested window; thumbnails and report pictures.
package stub;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Random;

public final class Pictures {
    private Pictures() {}

    /** The synthetic pixel value of image {@code index} of a series at native pixel (x, y). */
    public static int pixel(PacsData.Series s, PacsData.Modality m, int index, double x, double y) { return pixel(circles(s, index), m, x, y); }

    /** Three circles {cx, cy, radius, value} per image: seeded by the series, their size changes along the series. */
    static double[] circles(PacsData.Series s, int index) {
        Random rnd = new Random(s.id.hashCode());
        double phase = Math.sin(Math.PI * (index + 1) / (s.images + 1));
        double[] c = new double[12];
        for (int k = 0; k < 3; k++) {
            c[4 * k] = 0.5 + (rnd.nextDouble() - 0.5) * 0.4; c[4 * k + 1] = 0.5 + (rnd.nextDouble() - 0.5) * 0.4;
            c[4 * k + 2] = (0.04 + rnd.nextDouble() * 0.07) * (0.5 + 0.5 * phase); c[4 * k + 3] = 0.15 + 0.3 * k + rnd.nextDouble() * 0.1;
        }
        return c;
    }

    static int pixel(double[] c, PacsData.Modality m, double x, double y) {
        double u = (x + 0.5) / m.size, v = (y + 0.5) / m.size, dx = u - 0.5, dy = v - 0.5, r = Math.sqrt(dx * dx + dy * dy);
        double g = 0.02 + 0.05 * u;
        if (r < 0.42) g = 0.33 + 0.08 * v;
        if (r > 0.38 && r < 0.42) g = 0.9;
        for (int k = 0; k < 12; k += 4) if ((u - c[k]) * (u - c[k]) + (v - c[k + 1]) * (v - c[k + 1]) < c[k + 2] * c[k + 2]) g = c[k + 3];
        return (int) Math.round(m.min + g * (m.max - m.min));
    }

    static int grey(int value, int window, int level) {
        double w = Math.max(1, window), lo = level - w / 2.0;
        return (int) Math.max(0, Math.min(255, Math.round((value - lo) * 255.0 / w)));
    }

    /** The image rendered at width x height (0 = native size) through the window; PNG bytes. */
    public static byte[] render(PacsData.Series s, PacsData.Modality m, int index, int window, int level, int width, int height) {
        int w = width > 0 ? Math.min(width, 2048) : m.size, h = height > 0 ? Math.min(height, 2048) : m.size;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
        double[] c = circles(s, index);
        byte[] px = ((java.awt.image.DataBufferByte) img.getRaster().getDataBuffer()).getData();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                px[y * w + x] = (byte) grey(pixel(c, m, (x + 0.5) * m.size / w - 0.5, (y + 0.5) * m.size / h - 0.5), window, level);
        return encode(img, "png");
    }

    /** {min, max, average, area(mm²)} of the pixels inside the ellipse or rectangle spanned by (x0,y0)-(x1,y1). */
    public static String[] stats(PacsData.Series s, PacsData.Modality m, int index, boolean ellipse, int x0, int y0, int x1, int y1) {
        int ax = clamp(Math.min(x0, x1), m), bx = clamp(Math.max(x0, x1), m), ay = clamp(Math.min(y0, y1), m), by = clamp(Math.max(y0, y1), m);
        double cx = (ax + bx) / 2.0, cy = (ay + by) / 2.0, rx = Math.max(0.5, (bx - ax) / 2.0), ry = Math.max(0.5, (by - ay) / 2.0);
        double[] c = circles(s, index);
        long n = 0, sum = 0; int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int y = ay; y <= by; y++)
            for (int x = ax; x <= bx; x++) {
                if (ellipse && Math.pow((x - cx) / rx, 2) + Math.pow((y - cy) / ry, 2) > 1) continue;
                int p = pixel(c, m, x, y);
                n++; sum += p; min = Math.min(min, p); max = Math.max(max, p);
            }
        if (n == 0) return new String[]{"0", "0", "0", "0"};
        return new String[]{"" + min, "" + max, String.format("%.2f", (double) sum / n), String.format("%.2f", n * m.spacing * m.spacing)};
    }
    static int clamp(int v, PacsData.Modality m) { return Math.max(0, Math.min(m.size - 1, v)); }

    /** A study thumbnail: its first image at the default window with the study's id written on it (PNG). */
    public static byte[] thumbnail(PacsData.Series s, PacsData.Modality m, String label) {
        BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        double[] c = circles(s, 0);
        for (int y = 0; y < 128; y++)
            for (int x = 0; x < 128; x++) {
                int g = grey(pixel(c, m, (x + 0.5) * m.size / 128, (y + 0.5) * m.size / 128), m.window, m.level);
                img.setRGB(x, y, g * 0x010101);
            }
        text(img, List.of(label), Color.YELLOW, 11);
        return encode(img, "png");
    }

    /** A report picture: the given lines written on a white page (JPEG). */
    public static byte[] report(List<String> lines) {
        BufferedImage img = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE); g.fillRect(0, 0, 600, 800); g.dispose();
        text(img, lines, Color.BLACK, 16);
        return encode(img, "jpg");
    }

    private static void text(BufferedImage img, List<String> lines, Color color, int size) {
        try {
            Graphics2D g = img.createGraphics();
            g.setColor(color); g.setFont(new Font(Font.DIALOG, Font.PLAIN, size));
            int y = size + 4;
            for (String line : lines)
                for (int i = 0; i < Math.max(1, line.length()); i += 56, y += size + 6) g.drawString(line.substring(i, Math.min(line.length(), i + 56)), 8, y);
            g.dispose();
        } catch (Throwable ignored) { /* no usable font: the picture keeps no text */ }
    }

    static byte[] encode(BufferedImage img, String format) {
        try { ByteArrayOutputStream out = new ByteArrayOutputStream(); ImageIO.write(img, format, out); return out.toByteArray(); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
}
