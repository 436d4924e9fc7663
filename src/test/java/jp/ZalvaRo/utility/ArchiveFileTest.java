/*
 * Checks that ArchiveFile lists only its top-level entries, each as a LinkedFile that points back
 * into the archive path.
 */
package jp.ZalvaRo.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArchiveFileTest {

	@Test
	public void listsTheShortestParentAndLinksEntriesToTheArchive() {
		ArchiveFile archive = new ArchiveFile("/a/b.zip");
		// The nested entry is below the root, so listFiles leaves it out.
		archive.addFile("/t/b/sub/deep.pmd", "sub/deep.pmd");
		archive.addFile("/t/b/x.mqo", "x.mqo");
		archive.addFile("/t/b/y.vmd", "y.vmd");

		File[] root = archive.listFiles();
		assertEquals(2, root.length);
		assertEquals("/t/b/x.mqo", root[0].getPath());
		// The linked path joins the archive path and the entry name with a slash.
		assertEquals("/a/b.zip/x.mqo", ((LinkedFile) root[0]).getLinkedPath());
		assertEquals("/t/b/y.vmd", root[1].getPath());
		assertEquals("b.zip", archive.getFilename());
		assertEquals(0, new ArchiveFile("/a/empty.zip").listFiles().length);
	}
}
