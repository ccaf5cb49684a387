package mappers

import app.server.ServerNodePersistent
import app.server.ServerPersistent

/**
 * A stored node as the server entry that a selection holds: the entry takes the id of the server
 * the node belongs to and keeps the node's own id as nodeId, so a connection asks for that server
 * on that node.
 */
fun ServerNodePersistent.toConfigState(): ServerPersistent = ServerPersistent(
    id = nodeServerId,
    countryCode = countryCode,
    name = name,
    type = type,
    load = load,
    isIke2SwitchAvailable = isIke2SwitchAvailable,
    isNearest = isNearest,
    isFavourite = isFavourite,
    nodeId = id,
)
