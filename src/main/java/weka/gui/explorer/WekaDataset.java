/*
 * Turns Weka instances into an xmdv dataset. It makes one double dimension per attribute, named
 * after that attribute, and sets each dimension's min and max from the attribute statistics,
 * formatted to three decimals. It then fills a buffer of normalized values, with one row per
 * instance and one column per attribute, by asking each dimension to normalize the value. The
 * brush, mark and dimension-index setup inherited from the superclass runs last, after the
 * dimensions and the buffer exist.
 */
package weka.gui.explorer;

import weka.core.AttributeStats;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.Utils;

import xmdv.dataproc.AbstractDimension;
import xmdv.dataproc.Dataset;
import xmdv.dataproc.DoubleDimension;

class WekaDataset extends Dataset {

    WekaDataset(Instances trainInstances) {
        allDimNum = trainInstances.numAttributes();
        dataNum = trainInstances.numInstances();
        allDims = new AbstractDimension[allDimNum];

        for (int i = 0; i < allDimNum; i++) {
            allDims[i] = new DoubleDimension();
            allDims[i].setName(trainInstances.attribute(i).name());
        }

        // min max
        for (int i = 0; i < allDimNum; i++) {
            // Statistics are computed per attribute over all instances, so this loop costs one
            // pass over the data for each attribute.
            AttributeStats ss = trainInstances.attributeStats(i);

            // Nominal attributes have no numeric stats and get the index range 0 to the highest
            // declared index; three declared labels give min 0 and max 2.
            if (ss.numericStats != null) {
                allDims[i].setMin(Utils.doubleToString(ss.numericStats.min, 3));
                allDims[i].setMax(Utils.doubleToString(ss.numericStats.max, 3));
            } else {
                allDims[i].setMin(Utils.doubleToString(0, 3));
                allDims[i].setMax(Utils.doubleToString(trainInstances.attribute(i).numValues() - 1, 3));
            }

            allDims[i].setCardinality(1);
            allDims[i].addRim();
        }


        // nordata buffer
        norDataBuf = new double[dataNum][allDimNum];

        for (int i = 0; i < dataNum; i++) {
            Instance instance = trainInstances.instance(i);

            for (int j = 0; j < allDimNum; j++) {
                // Each raw value passes through the same three-decimal string formatting as the
                // min and max bounds before getNorValue receives it, so value and range are
                // rounded alike.
                norDataBuf[i][j] = allDims[j].getNorValue(Utils.doubleToString(instance.value(j), 3));
            }

        }

        // These setup calls come after norDataBuf and allDims are filled, so they see the finished
        // dimensions and data.
        initAllBrush();
        initBrushOperAndMarks();
        initCurrDimIndexList();
    }
}
