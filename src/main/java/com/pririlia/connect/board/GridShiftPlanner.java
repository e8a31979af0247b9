/*
 * Moves two chosen grid cells by sliding the cells between each one and an edge, the middle or
 * both edges into its gap, and returns two flat indices (row * columns + column) computed as their
 * targets. planShift picks the plan from the level and orientation in GameBean; each plan reads
 * the grid, slides cells, stores the grid back with setGrid and computes the targets. The grid is
 * indexed [column][row], so flat indices are split by columns. When both cells share the sliding
 * line, the first slide moves the second cell one step, so the second slide starts from an
 * adjusted index. combineShift turns each cell and its target into the indices along the line
 * between them.
 */
package com.pririlia.connect.board;

import com.pririlia.connect.grid.TileRenderer;
import com.pririlia.connect.helpers.ColorUtil;

import java.util.ArrayList;

public class GridShiftPlanner {
    /**
     * Returns {targetA, targetB} as flat indices; pattern 1 hands back indexA and indexB unchanged
     * and never calls setGrid, so the grid stays as it was. columns and rows must match the grid,
     * because every plan splits indices with % and / by columns and indexes the array with the
     * results.
     */
    public static int[] planShift(GameBean gameBean, int indexA, int indexB, int columns, int rows) {
        // The shift pattern repeats every 9 levels
        int mod = gameBean.getLevel() % 9;
        // Maps level % 9 into 1..9 so level 9, 18 and so on take the last pattern instead of a
        // zero case; level 10 gives pattern 1, for example.
        int pattern = mod == 0 ? 9 : mod;
        // Stays {0, 0} only when no case matches, which happens for a negative level, since Java's
        // % then gives a negative remainder that is neither 0 nor in 1..9.
        int[] results = new int[2];
        switch (pattern) {
            case 1:
                results[0] = indexA;
                results[1] = indexB;
                break;
            case 2:
                // Each pattern from 2 to 9 picks one of two shifts by orientation, and the same
                // shifts return in mirrored pairs, such as the two middle ones in 3 and 5.
                if (gameBean.getOrientation() == 1) {
                    results = planFreeLastColumn(gameBean, indexA, indexB, columns);
                    break;
                }
                results = planFreeTopRow(gameBean, indexA, indexB, columns);
                break;
            case 3:
                if (gameBean.getOrientation() == 1) {
                    results = planFreeMiddleColumn(gameBean, indexA, indexB, columns);
                    break;
                }
                results = planFreeMiddleRow(gameBean, indexA, indexB, columns, rows);
                break;
            case 4:
                if (gameBean.getOrientation() == 1) {
                    results = planFreeFirstColumn(gameBean, indexA, indexB, columns);
                    break;
                }
                results = planFreeBottomRow(gameBean, indexA, indexB, columns, rows);
                break;
            case 5:
                if (gameBean.getOrientation() == 1) {
                    results = planFreeMiddleRow(gameBean, indexA, indexB, columns, rows);
                    break;
                }
                results = planFreeMiddleColumn(gameBean, indexA, indexB, columns);
                break;
            case 6:
                if (gameBean.getOrientation() == 1) {
                    results = planFreeTopRow(gameBean, indexA, indexB, columns);
                    break;
                }
                results = planFreeFirstColumn(gameBean, indexA, indexB, columns);
                break;
            case 7:
                if (gameBean.getOrientation() == 1) {
                    results = planFreeSideEdges(gameBean, indexA, indexB, columns);
                    break;
                }
                results = planFreeTopAndBottom(gameBean, indexA, indexB, columns, rows);
                break;
            case 8:
                if (gameBean.getOrientation() == 1) {
                    results = planFreeBottomRow(gameBean, indexA, indexB, columns, rows);
                    break;
                }
                results = planFreeLastColumn(gameBean, indexA, indexB, columns);
                break;
            case 9:
                if (gameBean.getOrientation() == 1) {
                    results = planFreeTopAndBottom(gameBean, indexA, indexB, columns, rows);
                    break;
                }
                results = planFreeSideEdges(gameBean, indexA, indexB, columns);
                break;
        }
        return results;
    }

    /**
     * Slides cells below each chosen cell up one row, so both targets land in the last row of
     * their columns. Example with columns 4 and rows 5: indexA 6 (column 2) and indexB 9 (column
     * 1) give targets 16 + 2 = 18 and 16 + 1 = 17.
     */
    private static int[] planFreeBottomRow(GameBean gameBean, int indexA, int indexB, int columns, int rows) {
        GridCell[][] grid = gameBean.getGrid();
        int[] output = new int[2];
        int colA = indexA % columns;
        int colB = indexB % columns;
        // Flat index of the first cell in the last row.
        int offset = (rows - 1) * columns;

        output[0] = offset + colA;
        output[1] = offset + colB;

        // In a shared column the upper cell is removed first; every cell below it, the lower
        // chosen cell included, rises one row, so the second slide starts at indexB - columns and
        // its target is the row above the last.
        if (colA == colB) {
            if (indexA < indexB) {
                moveCellsUp(grid, indexA, columns, rows, colA, 0);
                moveCellsUp(grid, indexB - columns, columns, rows, colB, 0);
                output[1] = (rows - 2) * columns + colB;
            } else {
                // Mirror of the branch above with the two cells swapped; output[0] still gets the
                // last row and output[1] the row above it.
                moveCellsUp(grid, indexB, columns, rows, colB, 0);
                moveCellsUp(grid, indexA - columns, columns, rows, colA, 0);
                output[1] = (rows - 2) * columns + colB;
            }
        } else {
            moveCellsUp(grid, indexA, columns, rows, colA, 0);
            moveCellsUp(grid, indexB, columns, rows, colB, 0);
        }

        gameBean.setGrid(grid);
        return output;
    }

    /**
     * Slides cells to the left of each chosen cell one column right, so targets land in column 0
     * of each cell's row. Example with columns 5: indexA 7 (row 1) and indexB 13 (row 2) give 5
     * and 10.
     */
    private static int[] planFreeFirstColumn(GameBean gameBean, int indexA, int indexB, int columns) {
        GridCell[][] grid = gameBean.getGrid();
        int[] outputs = new int[2];
        int colA = indexA % columns;
        int colB = indexB % columns;
        int rowA = indexA / columns;
        int rowB = indexB / columns;

        outputs[0] = rowA * columns;
        outputs[1] = rowB * columns;

        if (rowA == rowB) {
            if (colA < colB) {
                // The cell further right goes first; that slide carries the left chosen cell one
                // column right, hence indexA + 1, and the two targets become columns 0 and 1 of
                // the row.
                moveCellsRight(grid, indexB, columns, 0);
                moveCellsRight(grid, indexA + 1, columns, 0);
                outputs[1] = 1 + outputs[0];
            } else {
                moveCellsRight(grid, indexA, columns, 0);
                moveCellsRight(grid, indexB + 1, columns, 0);
                outputs[1] = 1 + outputs[0];
            }
        } else {
            // In different rows the two slides touch separate rows, so their order does not
            // matter.
            moveCellsRight(grid, indexB, columns, 0);
            moveCellsRight(grid, indexA, columns, 0);
        }

        gameBean.setGrid(grid);
        return outputs;
    }

    /**
     * Splits the rows at rows / 2 (6 rows give 3, 5 rows give 2): a cell above the split has the
     * cells below it, up to row pivot - 1, moved up, and a cell at or below it has the cells from
     * pivot down to it moved down. Targets therefore sit in rows pivot - 1 and pivot, just around
     * the split.
     */
    private static int[] planFreeMiddleRow(GameBean gameBean, int indexA, int indexB, int columns, int rows) {
        GridCell[][] grid = gameBean.getGrid();
        int colA = indexA % columns;
        int colB = indexB % columns;
        int rowA = indexA / columns;
        int rowB = indexB / columns;
        int pivot = rows / 2;

        if (colA == colB) {
            if (rowA < rowB) {
                if (rowA < pivot) {
                    // After A's slide, B, which lies below A in the same column, sits one row
                    // higher if it is still above the split, hence indexB - columns.
                    moveCellsUp(grid, indexA, columns, rows, colA, pivot);
                    if (rowB < pivot) {
                        moveCellsUp(grid, indexB - columns, columns, rows, colB, pivot);
                    } else {
                        moveCellsDown(grid, indexB, columns, colB, pivot);
                    }
                } else {
                    // Both at or below the split: the lower cell B slides first, which pushes A
                    // down one row, so A's slide starts at indexA + columns.
                    moveCellsDown(grid, indexB, columns, colB, pivot);
                    moveCellsDown(grid, indexA + columns, columns, colA, pivot);
                }
            } else if (rowB < pivot) {
                moveCellsUp(grid, indexB, columns, rows, colB, pivot);
                if (rowA < pivot) {
                    moveCellsUp(grid, indexA - columns, columns, rows, colA, pivot);
                } else {
                    moveCellsDown(grid, indexA, columns, colA, pivot);
                }
            } else {
                moveCellsDown(grid, indexA, columns, colA, pivot);
                moveCellsDown(grid, indexB + columns, columns, colB, pivot);
            }
        } else {
            // In different columns each cell slides towards the split within its own column, so
            // the two calls do not affect each other.
            if (rowA < pivot) {
                moveCellsUp(grid, indexA, columns, rows, colA, pivot);
            } else {
                moveCellsDown(grid, indexA, columns, colA, pivot);
            }
            if (rowB < pivot) {
                moveCellsUp(grid, indexB, columns, rows, colB, pivot);
            } else {
                moveCellsDown(grid, indexB, columns, colB, pivot);
            }
        }

        gameBean.setGrid(grid);
        return resultIndices(colA, colB, rowA, rowB, pivot, columns);
    }

    /**
     * Column counterpart of planFreeMiddleRow: cells left of the ceil(columns / 2) split pull right
     * towards it, others push left towards it; with 5 columns the pivot is 3.
     */
    private static int[] planFreeMiddleColumn(GameBean gameBean, int indexA, int indexB, int columns) {
        GridCell[][] grid = gameBean.getGrid();
        int colA = indexA % columns;
        int colB = indexB % columns;
        int rowA = indexA / columns;
        int rowB = indexB / columns;
        // Math.ceil on a double division gives 2 for 4 columns and 3 for 5; the comparisons use
        // the double, and the helpers take it cast to int.
        double pivot = Math.ceil(columns / 2.0);

        if (rowA == rowB) {
            if (colA < colB) {
                if (colA >= pivot) {
                    // Both at or right of the split: B, further right, slides first and carries A
                    // one column right, hence indexA + 1.
                    moveCellsRight(grid, indexB, columns, (int) pivot);
                    moveCellsRight(grid, indexA + 1, columns, (int) pivot);
                } else if (colB < pivot) {
                    // Both left of the split: A slides first, and B, to its right, moves one
                    // column left inside that slide, hence indexB - 1.
                    moveCellsLeft(grid, indexA, columns, (int) pivot);
                    moveCellsLeft(grid, indexB - 1, columns, (int) pivot);
                } else {
                    // A on the left and B on the right slide in opposite directions over ranges
                    // that do not overlap.
                    moveCellsLeft(grid, indexA, columns, (int) pivot);
                    moveCellsRight(grid, indexB, columns, (int) pivot);
                }
            } else if (colB >= pivot) {
                moveCellsRight(grid, indexA, columns, (int) pivot);
                moveCellsRight(grid, 1 + indexB, columns, (int) pivot);
            } else if (colA < pivot) {
                moveCellsLeft(grid, indexB, columns, (int) pivot);
                moveCellsLeft(grid, indexA - 1, columns, (int) pivot);
            } else {
                moveCellsRight(grid, indexA, columns, (int) pivot);
                moveCellsLeft(grid, indexB, columns, (int) pivot);
            }
        } else {
            if (colA < pivot) {
                moveCellsLeft(grid, indexA, columns, (int) pivot);
            } else {
                moveCellsRight(grid, indexA, columns, (int) pivot);
            }
            if (colB < pivot) {
                moveCellsLeft(grid, indexB, columns, (int) pivot);
            } else {
                moveCellsRight(grid, indexB, columns, (int) pivot);
            }
        }

        gameBean.setGrid(grid);
        return resolveIndices(colA, colB, rowA, rowB, (int) pivot, columns);
    }

    /**
     * Slides the cells right of each chosen cell one column left, so targets land in the last
     * column of each row. With columns 5 and row 1 that is (1 + 1) * 5 - 1 = 9.
     */
    private static int[] planFreeLastColumn(GameBean gameBean, int indexA, int indexB, int columns) {
        GridCell[][] grid = gameBean.getGrid();
        int[] outputs = new int[2];
        int colA = indexA % columns;
        int colB = indexB % columns;
        int rowA = indexA / columns;
        int rowB = indexB / columns;

        outputs[0] = (rowA + 1) * columns - 1;
        outputs[1] = (rowB + 1) * columns - 1;

        if (rowA == rowB) {
            if (colA < colB) {
                // A is left of B, so A's slide moves B one column left, hence indexB - 1; the
                // second target becomes the column before the last.
                moveCellsLeft(grid, indexA, columns, 0);
                moveCellsLeft(grid, indexB - 1, columns, 0);
                outputs[1] = (rowB + 1) * columns - 2;
            } else {
                // Mirror for A right of B; the second target is computed from rowA, which equals
                // rowB here.
                moveCellsLeft(grid, indexB, columns, 0);
                moveCellsLeft(grid, indexA - 1, columns, 0);
                outputs[1] = (rowA + 1) * columns - 2;
            }
        } else {
            moveCellsLeft(grid, indexA, columns, 0);
            moveCellsLeft(grid, indexB, columns, 0);
        }

        gameBean.setGrid(grid);
        return outputs;
    }

    /**
     * Cells in rows above rows / 2 slide their upper neighbours down so they leave a gap at row 0,
     * while cells at or below it slide their lower neighbours up so the gap is at the last row.
     * Unlike the other plans, targets are not fixed rows but found by resolveTargets scanning the
     * grid after the slides.
     */
    private static int[] planFreeTopAndBottom(GameBean gameBean, int indexA, int indexB, int columns, int rows) {
        GridCell[][] grid = gameBean.getGrid();
        int colA = indexA % columns;
        int colB = indexB % columns;
        int rowA = indexA / columns;
        int rowB = indexB / columns;
        int pivot = rows / 2;

        if (colA == colB) {
            if (rowA < pivot) {
                if (rowB < pivot) {
                    if (rowA < rowB) {
                        // Both in the upper half with A above B: B slides first, which moves A
                        // down one row, hence indexA + columns.
                        moveCellsDown(grid, indexB, columns, colB, 0);
                        moveCellsDown(grid, indexA + columns, columns, colA, 0);
                    } else {
                        moveCellsDown(grid, indexA, columns, colA, 0);
                        moveCellsDown(grid, indexB + columns, columns, colB, 0);
                    }
                } else {
                    // A in the upper half and B in the lower touch rows 0..rowA and rowB..rows-1,
                    // which never overlap, so each slide uses its own index.
                    moveCellsDown(grid, indexA, columns, colA, 0);
                    moveCellsUp(grid, indexB, columns, rows, colB, 0);
                }
            } else if (rowB < pivot) {
                moveCellsUp(grid, indexA, columns, rows, colA, 0);
                moveCellsDown(grid, indexB, columns, colB, 0);
            } else {
                if (rowA > rowB) {
                    // Both in the lower half with B above A: B slides first and lifts A by one
                    // row, hence indexA - columns.
                    moveCellsUp(grid, indexB, columns, rows, colB, 0);
                    moveCellsUp(grid, indexA - columns, columns, rows, colA, 0);
                } else {
                    moveCellsUp(grid, indexA, columns, rows, colA, 0);
                    moveCellsUp(grid, indexB - columns, columns, rows, colB, 0);
                }
            }
        } else {
            if (rowA < pivot) {
                moveCellsDown(grid, indexA, columns, colA, 0);
            } else {
                moveCellsUp(grid, indexA, columns, rows, colA, 0);
            }
            if (rowB < pivot) {
                moveCellsDown(grid, indexB, columns, colB, 0);
            } else {
                moveCellsUp(grid, indexB, columns, rows, colB, 0);
            }
        }

        gameBean.setGrid(grid);
        return resolveTargets(grid, colA, colB, rowA, rowB, pivot, columns, rows);
    }

    /**
     * Cells left of ceil(columns / 2) slide their left neighbours right so the gap opens at column
     * 0; others slide their right neighbours left so it opens at the last column. Targets come
     * from resolveEdgeIndices scanning the row after the slides.
     */
    private static int[] planFreeSideEdges(GameBean gameBean, int indexA, int indexB, int columns) {
        GridCell[][] grid = gameBean.getGrid();
        int colA = indexA % columns;
        int colB = indexB % columns;
        int rowA = indexA / columns;
        int rowB = indexB / columns;
        double pivot = Math.ceil(columns / 2.0);

        if (rowA == rowB) {
            if (colA < colB) {
                if (colA >= pivot) {
                    // Both on the right with A left of B: A slides first, which moves B one column
                    // left, hence indexB - 1.
                    moveCellsLeft(grid, indexA, columns, 0);
                    moveCellsLeft(grid, indexB - 1, columns, 0);
                } else if (colB < pivot) {
                    // Both on the left with A left of B: B slides first, which moves A one column
                    // right, hence indexA + 1.
                    moveCellsRight(grid, indexB, columns, 0);
                    moveCellsRight(grid, indexA + 1, columns, 0);
                } else {
                    moveCellsRight(grid, indexA, columns, 0);
                    moveCellsLeft(grid, indexB, columns, 0);
                }
            } else if (colB >= pivot) {
                // Same two cases with the roles of A and B swapped because here B is left of A.
                moveCellsLeft(grid, indexB, columns, 0);
                moveCellsLeft(grid, indexA - 1, columns, 0);
            } else if (colA < pivot) {
                moveCellsRight(grid, indexA, columns, 0);
                moveCellsRight(grid, indexB + 1, columns, 0);
            } else {
                moveCellsLeft(grid, indexA, columns, 0);
                moveCellsRight(grid, indexB, columns, 0);
            }
        } else {
            // In different rows each slide stays in its own row, so order does not matter.
            if (colA < pivot) {
                moveCellsRight(grid, indexA, columns, 0);
            } else {
                moveCellsLeft(grid, indexA, columns, 0);
            }
            if (colB < pivot) {
                moveCellsRight(grid, indexB, columns, 0);
            } else {
                moveCellsLeft(grid, indexB, columns, 0);
            }
        }

        gameBean.setGrid(grid);
        return resolveEdgeIndices(grid, colA, colB, rowA, rowB, (int) pivot, columns);
    }

    // Shifts cells of a row one step towards higher columns, from the given column down to the limit
    private static GridCell[][] moveCellsRight(GridCell[][] grid, int index, int columns, int limit) {
        int col = index % columns;

        int row = index / columns;

        // Walks from high columns to low so each source is read before it is overwritten; the cell
        // at limit is never written and keeps its value, so it ends up in both limit and limit +
        // 1. Example with row values [a, b, c, d], start column 2 and limit 0: the result is [a,
        // a, b, d].
        for (int c = col; c > limit; c--) {
            // setLabel and setDonutName each clear the other field, so the target ends with only
            // the value that was copied; a source with both fields null leaves the target with
            // both null through setDonutName(null).
            if (grid[c - 1][row].getLabel() != null) {
                grid[c][row].setLabel(grid[c - 1][row].getLabel());
            } else {
                grid[c][row].setDonutName(grid[c - 1][row].getDonutName());
            }
        }

        return grid;
    }

    /**
     * Slides the cells above each chosen cell down one row, so targets land in row 0 of each
     * column. With columns 4, indexA 9 and indexB 14 the targets are 1 and 2.
     */
    private static int[] planFreeTopRow(GameBean gameBean, int indexA, int indexB, int columns) {
        GridCell[][] grid = gameBean.getGrid();
        int[] output = new int[2];
        int colA = indexA % columns;
        int colB = indexB % columns;

        output[0] = colA;
        output[1] = colB;

        if (colA == colB) {
            if (indexA < indexB) {
                // In a shared column the lower cell (the larger index) goes first and pushes the
                // upper one down a row, hence indexA + columns; the second target becomes row 1.
                moveCellsDown(grid, indexB, columns, colB, 0);
                moveCellsDown(grid, indexA + columns, columns, colA, 0);
                output[1] = colA + columns;
            } else {
                moveCellsDown(grid, indexA, columns, colA, 0);
                moveCellsDown(grid, indexB + columns, columns, colB, 0);
                output[1] = colB + columns;
            }
        } else {
            moveCellsDown(grid, indexA, columns, colA, 0);
            moveCellsDown(grid, indexB, columns, colB, 0);
        }

        gameBean.setGrid(grid);
        return output;
    }

    /**
     * Maps planFreeMiddleRow outcomes to flat indices; colA and colB are columns. With limit 3
     * and 5 columns, an upper cell in column 2 ends at 2 + 2 * 5 = 12.
     */
    private static int[] resultIndices(int colA, int colB, int rowA, int rowB, int limit, int columns) {
        int[] outputs = new int[2];

        if (colA == colB) {
            if (rowA < limit) {
                // Both above the split in a shared column: targets are rows limit - 1 and limit -
                // 2 for A and B, whichever of them was higher.
                outputs[0] = colA + (limit - 1) * columns;
                if (rowB < limit) {
                    outputs[1] = colB + (limit - 2) * columns;
                } else {
                    outputs[1] = colB + limit * columns;
                }
            } else {
                // A at or below the split: row limit, with B one row lower when it is also below,
                // or at limit - 1 when it is above.
                outputs[0] = colA + limit * columns;
                if (rowB < limit) {
                    outputs[1] = colB + (limit - 1) * columns;
                } else {
                    outputs[1] = colB + (limit + 1) * columns;
                }
            }
        } else {
            if (rowA < limit) {
                outputs[0] = colA + (limit - 1) * columns;
            } else {
                outputs[0] = limit * columns + colA;
            }
            if (rowB < limit) {
                outputs[1] = colB + (limit - 1) * columns;
            } else {
                outputs[1] = limit * columns + colB;
            }
        }

        return outputs;
    }

    /**
     * Copies each cell from the one above, from the given row up to limit + 1, within column
     * {@code column}.
     */
    private static GridCell[][] moveCellsDown(GridCell[][] grid, int index, int columns, int column, int limit) {
        int row = index / columns;
        // Runs from the start row upward so each source is read before it is overwritten; row
        // limit keeps its value, and a start row at or above limit moves nothing.
        for (int r = row; r > limit; r--) {
            if (grid[column][r - 1].getLabel() != null) {
                grid[column][r].setLabel(grid[column][r - 1].getLabel());
            } else {
                grid[column][r].setDonutName(grid[column][r - 1].getDonutName());
            }
        }
        return grid;
    }

    /**
     * Copies each cell from the one below it, from the start row until endRow; endRow is the last
     * row when limit is 0 and limit - 1 otherwise, and the cell at endRow keeps its value. Example
     * with rows 6, limit 3 and start row 0: rows 0 and 1 take the values of rows 1 and 2.
     */
    private static GridCell[][] moveCellsUp(GridCell[][] grid, int index, int columns, int rows, int column, int limit) {
        int row = index / columns;
        int endRow = rows - 1;
        if (limit != 0) {
            endRow = limit - 1;
        }
        for (int r = row; r < endRow; r++) {
            if (grid[column][r + 1].getLabel() != null) {
                grid[column][r].setLabel(grid[column][r + 1].getLabel());
            } else {
                grid[column][r].setDonutName(grid[column][r + 1].getDonutName());
            }
        }
        return grid;
    }

    /**
     * Copies each cell from its right neighbour, from the start column until limit, where limit 0
     * stands for the last column; the cell at limit keeps its value. Example with 5 columns, start
     * column 1 and limit 0: columns 1 to 3 take the values of 2 to 4.
     */
    private static GridCell[][] moveCellsLeft(GridCell[][] grid, int index, int columns, int limit) {
        int col = index % columns;
        if (limit == 0) {
            limit = columns - 1;
        }
        int row = index / columns;
        for (int c = col; c < limit; c++) {
            if (grid[c + 1][row].getLabel() != null) {
                grid[c][row].setLabel(grid[c + 1][row].getLabel());
            } else {
                grid[c][row].setDonutName(grid[c + 1][row].getDonutName());
            }
        }
        return grid;
    }

    /**
     * Picks the last row on each side of the split whose getDonutName is not null, defaulting to
     * row 0 or the last row; a shared column moves the second target one row so the two never
     * coincide.
     */
    private static int[] resolveTargets(GridCell[][] grid, int colA, int colB, int rowA, int rowB, int limit, int columns, int rows) {
        int[] output = new int[2];

        if (rowA < limit) {
            output[0] = colA;
            // Each hit overwrites the previous one, so the result is the highest row index above
            // the split that has a donut name. Example with columns 4, limit 3 and colA 1: a hit
            // only in row 2 gives 2 * 4 + 1 = 9.
            for (int r = 0; r < limit; r++) {
                if (grid[colA][r].getDonutName() != null) {
                    output[0] = r * columns + colA;
                }
            }
        } else {
            output[0] = (rows - 1) * columns + colA;
            // Scans upward from the last row, so the last hit kept is the smallest row at or below
            // the split.
            for (int r = rows - 1; r >= limit; r--) {
                if (grid[colA][r].getDonutName() != null) {
                    output[0] = r * columns + colA;
                }
            }
        }

        if (rowB < limit) {
            output[1] = colB;
            for (int r = 0; r < limit; r++) {
                if (grid[colB][r].getDonutName() != null) {
                    output[1] = r * columns + colB;
                }
            }
        } else {
            output[1] = (rows - 1) * columns + colB;
            for (int r = rows - 1; r >= limit; r--) {
                if (grid[colB][r].getDonutName() != null) {
                    output[1] = r * columns + colB;
                }
            }
        }

        if (colA == colB) {
            if (rowA < limit) {
                if (rowB < limit) {
                    // Example with columns 4 and both cells above the split in column 1: output[1]
                    // of 1 (row 0) becomes 5, while 9 (row 2) becomes 5 as well.
                    if (output[1] < columns) {
                        output[1] += columns;
                    } else {
                        output[1] -= columns;
                    }
                }
            } else {
                if (rowB >= limit) {
                    if (output[1] >= (rows - 1) * columns) {
                        output[1] -= columns;
                    } else {
                        output[1] += columns;
                    }
                }
            }
        }

        return output;
    }

    /**
     * Flat targets for planFreeMiddleColumn: the upper side of the split ends at column
     * limit - 1, the other at column limit; on a shared row the second target is offset by one
     * from the first.
     */
    private static int[] resolveIndices(int colA, int colB, int rowA, int rowB, int limit, int columns) {
        int[] outputs = new int[2];

        if (rowA == rowB) {
            if (colA < limit) {
                if (colB < limit) {
                    // Example with columns 5, limit 3 and row 1: both left of the split give 7 and
                    // 6, while colA 0 and colB 4 give 7 and 8.
                    outputs[0] = rowA * columns + limit - 1;
                    outputs[1] = rowA * columns + limit - 2;
                } else {
                    outputs[0] = rowA * columns + limit - 1;
                    outputs[1] = rowA * columns + limit;
                }
            } else {
                if (colB < limit) {
                    outputs[0] = rowA * columns + limit;
                    outputs[1] = outputs[0] - 1;
                } else {
                    outputs[0] = rowA * columns + limit;
                    outputs[1] = outputs[0] + 1;
                }
            }
        } else {
            if (colA < limit) {
                outputs[0] = rowA * columns + limit - 1;
            } else {
                outputs[0] = rowA * columns + limit;
            }
            if (colB < limit) {
                outputs[1] = rowB * columns + limit - 1;
            } else {
                outputs[1] = rowB * columns + limit;
            }
        }

        return outputs;
    }

    /**
     * Like resolveTargets but along a row: scans each side of the column split for a cell whose
     * getDonutName is not null, and on a shared row moves the second result one column inward from
     * the edge.
     */
    private static int[] resolveEdgeIndices(GridCell[][] grid, int colA, int colB, int rowA, int rowB, int limit, int columns) {
        int[] outputs = new int[2];

        if (colA < limit) {
            outputs[0] = rowA * columns;
            // Keeps the rightmost column left of the split that has a donut name, or column 0 if
            // none has.
            for (int c = 0; c < limit; c++) {
                if (grid[c][rowA].getDonutName() != null) {
                    outputs[0] = c + (rowA * columns);
                }
            }
        } else {
            outputs[0] = rowA * columns + columns - 1;
            // Scans leftward from the last column, so the kept hit is the leftmost column at or
            // right of the split, or the last column if none.
            for (int c = columns - 1; c >= limit; c--) {
                if (grid[c][rowA].getDonutName() != null) {
                    outputs[0] = c + (rowA * columns);
                }
            }
        }

        if (colB < limit) {
            outputs[1] = rowB * columns;
            for (int c = 0; c < limit; c++) {
                if (grid[c][rowB].getDonutName() != null) {
                    outputs[1] = c + (rowB * columns);
                }
            }
        } else {
            outputs[1] = rowB * columns + columns - 1;

            for (int c = columns - 1; c >= limit; c--) {
                if (grid[c][rowB].getDonutName() != null) {
                    outputs[1] = c + (rowB * columns);
                }
            }
        }

        if (rowA == rowB) {
            if (colA < limit) {
                if (colB < limit) {
                    // Example with columns 5 and both cells left of the split in row 2: a result
                    // of 10 sits in column 0 and becomes 11, while any other column steps one back
                    // towards column 0.
                    if (outputs[1] % columns == 0) {
                        outputs[1]++;
                    } else {
                        outputs[1]--;
                    }
                }
            } else {
                if (colB >= limit) {
                    if (outputs[1] % columns == columns - 1) {
                        outputs[1]--;
                    } else {
                        outputs[1]++;
                    }
                }
            }
        }

        return outputs;
    }

    // Collects the indices lying on the straight line between two cells of the same column or row
    private static int[] resolveChainIndices(int indexA, int indexB, int columns) {
        // The position list from TileRenderer is read with get(0) as the column and get(1) as the
        // row.
        int colA = TileRenderer.toGridPosition(indexA, columns).get(0);
        int rowIndexA = TileRenderer.toGridPosition(indexA, columns).get(1);
        int colB = TileRenderer.toGridPosition(indexB, columns).get(0);
        int rowIndexB = TileRenderer.toGridPosition(indexB, columns).get(1);
        ArrayList<Integer> list = new ArrayList<Integer>();
        // If the two cells share neither a column nor a row, no index is added to the list.
        if (colA == colB) {
            for (Integer y : ColorUtil.range(rowIndexA, rowIndexB)) {
                list.add(TileRenderer.toIndex(colA, y, columns));
            }
        } else if (rowIndexA == rowIndexB) {
            for (Integer x : ColorUtil.range(colA, colB)) {
                list.add(TileRenderer.toIndex(x, rowIndexA, columns));
            }
        }
        return ColorUtil.toIntArray(list);
    }

    public static int[] combineShift(int indexA, int indexB, int targetA, int targetB, int columns) {
        // The path for A comes first, followed by the path for B, joined by ColorUtil.concat.
        return ColorUtil.concat(resolveChainIndices(indexA, targetA, columns), resolveChainIndices(indexB, targetB, columns));
    }
}
