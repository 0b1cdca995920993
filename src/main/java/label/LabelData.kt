package label

/**
 * The data of a post's label (LabelModel.data, a JSON text). The feed card parses a
 * "hot_interaction_label" label's data and shows the hot-comment tag only when it parses; it reads
 * no field of it.
 */
class LabelData
