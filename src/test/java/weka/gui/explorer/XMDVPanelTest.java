/*
 * Checks that the XMDV Explorer tab is listed, shows the data it is handed and switches display on
 * a radio button, and that nominal values are placed by their declared index.
 */
package weka.gui.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.junit.Test;

import weka.core.Instances;
import xmdv.graphics.FlatGlyph;
import xmdv.graphics.FlatParcoord;
import xmdv.graphics.grCanvas;

public class XMDVPanelTest {

	private static Instances arff(String name) throws Exception {
		return new Instances(new BufferedReader(new FileReader("../shared/data/" + name)));
	}

	/**
	 * Depth-first search of the component tree; returns the first component of the type, or null.
	 */
	private static Component find(Container container, Class<?> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) return c;
			Component inner = c instanceof Container ? find((Container) c, type) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	@Test
	public void theExplorerTabShowsTheDatasetItIsHanded() throws Exception {
		// built as the Explorer builds its tabs from Explorer.props
		String tab = "weka.gui.explorer.XMDVPanel";
		assertTrue(Arrays.asList(ExplorerDefaults.getTabs()).contains(tab));
		// Built by reflection from the class name, as listed in the Explorer defaults.
		Explorer.ExplorerPanel panel = (Explorer.ExplorerPanel) Class.forName(tab).newInstance();
		assertEquals("XMDV", panel.getTabTitle());

		panel.setInstances(arff("iris.arff"));
		grCanvas canvas = (grCanvas) find((JPanel) panel, grCanvas.class);
		// The second child of the first radio button's parent is taken to be the glyph choice.
		JRadioButton glyph = (JRadioButton) ((JRadioButton) find((JPanel) panel, JRadioButton.class)).getParent().getComponent(1);
		glyph.doClick();
		assertSame(FlatGlyph.class, canvas.getDisplay().getClass());
		assertEquals(150, canvas.getDisplay().getDataset().getDataNum());
		assertEquals(5, canvas.getDisplay().getDataset().getCurrDimNum());

		// New instances switch the canvas back to parallel coordinates over all 57 labor rows.
		panel.setInstances(arff("labor.arff"));
		assertSame(FlatParcoord.class, canvas.getDisplay().getClass());
		assertEquals(57, canvas.getDisplay().getDataset().getDataNum());
	}

	@Test
	public void aNominalValueIsPlacedByItsDeclaredIndexWhenOthersDoNotOccur() throws Exception {
		Instances iris = arff("iris.arff");
		Instances setosaAndVirginica = new Instances(iris, 0);
		setosaAndVirginica.add(iris.instance(0));
		setosaAndVirginica.add(iris.instance(149));
		// Only setosa, index 0, and virginica, index 2, occur; the range -0.1 to 2.1 has width
		// 2.2, so virginica normalizes to 2.1 / 2.2.
		WekaDataset dataset = new WekaDataset(setosaAndVirginica);
		// the class runs 0~2, widened by the rim of 1/20 on each side
		assertEquals(2.1 / 2.2, dataset.getCurrNorData(1)[4], 1e-9);
	}
}
